package com.zenviro.app.event;

/**
 * Posted when the account changed; 0 after an account or social binding.
 */
public class UserEvent {

    /**
     * type is a plain int code; nothing here checks its range.
     */
    public int type;

    public UserEvent(int type) {
        this.type = type;
    }
}
