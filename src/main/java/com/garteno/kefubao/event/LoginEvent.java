/*
 * Holds a login flag together with an action code and name as a plain value object with getters
 * and setters. The ACTION_CODE constants name the codes 0 to 6 that callers can pass as eventCode,
 * but nothing here checks that a code is one of them.
 */
package com.garteno.kefubao.event;

public class LoginEvent {
    public static final int ACTION_CODE_LOGOUT = 0;
    public static final int ACTION_CODE_MY_PROBLEMS = 1;
    public static final int ACTION_CODE_MY_INFO = 2;
    public static final int ACTION_CODE_AUTH = 3;
    public static final int ACTION_CODE_QUESTION = 4;
    public static final int ACTION_CODE_LOGIN = 5;
    public static final int ACTION_CODE_IDENTIFICATION = 6;
    private boolean isLogin;
    private String eventName;
    private int eventCode;

    /**
     * isLogin arrives as a Boolean but is stored in a primitive field, so passing null throws a
     * NullPointerException on unboxing; setLogin behaves the same way.
     */
    public LoginEvent(Boolean isLogin, int eventCode, String eventName) {
        this.isLogin = isLogin;
        this.eventName = eventName;
        this.eventCode = eventCode;
    }

    public boolean isLogin() {
        return isLogin;
    }

    public void setLogin(Boolean login) {
        isLogin = login;
    }

    public String getEventName() {
        return eventName;
    }

    public void setEventName(String eventName) {
        this.eventName = eventName;
    }

    public int getEventCode() {
        return eventCode;
    }

    public void setEventCode(int eventCode) {
        this.eventCode = eventCode;
    }
}
