/*
 * Value object posted with an event: an int type, usually one of the constants below, plus an
 * optional message string.
 */
package com.garvozo.callback;

public class EventTypeBundle {

    //更新个人详情事件
    public static final int TYPE_SETINFO_EVENT_SYNC = 0X0101;
    //退出App事件
    public static final int TYPE_APPEXIT_EVENT_SYNC = 0X0102;
    //更新个人昵称事件
    public static final int TYPE_SETNICKNAME_EVENT_SYNC = 0X0103;

    public int type;
    public String message;

    public EventTypeBundle(int type, String message) {
        this.type = type;
        this.message = message;
    }

    /**
     * Leaves message null, so getText() then returns null.
     */
    public EventTypeBundle(int type) {
        this.type = type;
    }

    public String getText() {
        return message;
    }

    /**
     * The fields are public, so this and direct access give the same value.
     */
    public int getType() {
        return type;
    }
}
