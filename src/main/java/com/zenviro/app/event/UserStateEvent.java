package com.zenviro.app.event;

/**
 * Posted when the user's state changed: 0 = profile saved, 1 = logged out.
 */
public class UserStateEvent {

    /**
     * state is a plain int with no range check; compare it with 0 or 1.
     */
    public int state;

    public UserStateEvent(int state) {
        this.state = state;
    }
}
