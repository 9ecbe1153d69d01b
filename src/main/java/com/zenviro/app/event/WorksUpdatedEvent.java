package com.zenviro.app.event;

import com.zenviro.app.data.bean.Works;

/**
 * Posted when a works item changed elsewhere (counts, likes, comments).
 */
public class WorksUpdatedEvent {

    public Works works;

    /**
     * The constructor keeps the given reference, not a copy.
     */
    public WorksUpdatedEvent(Works works) {
        this.works = works;
    }
}
