/*
 * An EaseUser built from a username only, adding no fields or behaviour.
 */
package com.garteno.kefubao.bean;

import com.hyphenate.easeui.domain.EaseUser;

public class RobotUser extends EaseUser {

    public RobotUser(String username) {
        super(username);
    }
}
