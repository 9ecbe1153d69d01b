/*
 * Deletes a list of entities in one dao.delete call; it is the transactional unit of work for
 * BaseDao.deleteAll, and exceptions propagate to the transaction.
 */
package com.zenviro.app.data.db;

import java.util.List;
import java.util.concurrent.Callable;

class DeleteTask implements Callable {

    final BaseDao owner;
    final List items;

    DeleteTask(BaseDao owner, List items) {
        this.owner = owner;
        this.items = items;
    }

    @Override
    public Object call() throws Exception {
        return doDelete();
    }

    public Void doDelete() throws Exception {
        owner.dao.delete(items);
        return null;
    }
}
