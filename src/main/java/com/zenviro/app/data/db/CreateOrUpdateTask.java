/*
 * Writes entities one at a time with the owner's dao.createOrUpdate; it is the unit of work that
 * BaseDao.createOrUpdateAll runs in a transaction.
 */
package com.zenviro.app.data.db;

import java.util.List;
import java.util.concurrent.Callable;

class CreateOrUpdateTask implements Callable {

    final BaseDao owner;
    final List items;

    CreateOrUpdateTask(BaseDao owner, List items) {
        this.owner = owner;
        this.items = items;
    }

    @Override
    public Object call() throws Exception {
        return doCreateOrUpdate();
    }

    public Void doCreateOrUpdate() throws Exception {
        for (Object item : items) {
            // The first exception stops the loop and propagates out of call.
            owner.dao.createOrUpdate(item);
        }
        return null;
    }
}
