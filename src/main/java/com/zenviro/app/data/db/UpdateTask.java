/*
 * Updates each entity in list order through the owner's dao; it is the transactional unit of work
 * for BaseDao.updateAll.
 */
package com.zenviro.app.data.db;

import java.util.List;
import java.util.concurrent.Callable;

class UpdateTask implements Callable {

    final BaseDao owner;
    final List items;

    UpdateTask(BaseDao owner, List items) {
        this.owner = owner;
        this.items = items;
    }

    @Override
    public Object call() throws Exception {
        return doUpdate();
    }

    public Void doUpdate() throws Exception {
        for (Object item : items) {
            // An exception stops the loop and propagates out of call.
            owner.dao.update(item);
        }
        return null;
    }
}
