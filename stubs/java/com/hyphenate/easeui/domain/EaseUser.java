// Stand-in for EaseUI's com.hyphenate.easeui.domain.EaseUser (the Hyphenate UI kit can't be
// had): a contact, by IM user name, with an avatar (URL or drawable id as text).
package com.hyphenate.easeui.domain;

public class EaseUser {

    private final String username;
    private String avatar;

    public EaseUser(String username) {
        this.username = username;
    }

    public String getUsername() {
        return username;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }
}
