// Stand-in for the project's customised EaseUI com.hyphenate.easeui.model.EaseDefaultEmojiconDatas
// (the Hyphenate UI kit can't be had). The stand-in's chat rows show no emoji images, so the
// choice of emoji set changes nothing.
package com.hyphenate.easeui.model;

public class EaseDefaultEmojiconDatas {

    public static void setEmojiconType(int type) {
    }
}
