/*
 * Gives each entity type a thin wrapper over an ORMLite Dao taken from the shared DatabaseHelper.
 * Single-row and query methods catch SQLException, print it and return a fallback: -1 for writes,
 * null for a lookup and an empty list for queries. Batch methods hand the package-private dao to a
 * Callable task, which runs in one transaction on the helper's connection source.
 */
package com.zenviro.app.data.db;

import android.content.Context;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.misc.TransactionManager;
import com.j256.ormlite.stmt.QueryBuilder;

import java.sql.SQLException;
import java.util.Collections;
import java.util.List;

/**
 * Provides some template implementation based on ORMLite
 */
public abstract class BaseDao<T, ID> {

    /**
     * Package-private so the batch tasks in this package can call owner.dao directly.
     */
    Dao<T, ID> dao;
    private DatabaseHelper helper;
    protected Context context;

    public BaseDao(Context context, Class<T> clazz) {
        try {
            this.context = context;

            helper = DatabaseHelper.getInstance(context);
            dao = helper.getDao(clazz);
        } catch (SQLException e) {
            // If getDao throws, the error is only printed and dao stays null for the life of this
            // object.
            e.printStackTrace();
        }
    }

    public Dao<T, ID> getDao() {
        return dao;
    }

    public int create(T entity) {
        try {
            return dao.create(entity);
        } catch (SQLException e) {
            e.printStackTrace();
        }

        return -1;
    }

    /**
     * Any SQLException here is only printed, so callers get no sign of failure.
     */
    public void createOrUpdate(T entity) {
        try {
            dao.createOrUpdate(entity);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    public int deleteById(ID id) {
        try {
            return dao.deleteById(id);
        } catch (SQLException e) {
            e.printStackTrace();
        }

        return -1;
    }

    public int update(T entity) {
        try {
            return dao.update(entity);
        } catch (SQLException e) {
            e.printStackTrace();
        }

        return -1;
    }

    public T queryForId(ID id) {
        try {
            return dao.queryForId(id);
        } catch (SQLException e) {
            e.printStackTrace();
        }

        return null;
    }

    public List<T> queryAll() {
        try {
            return dao.queryBuilder().query();
        } catch (SQLException e) {
            e.printStackTrace();
        }

        // Collections.emptyList is immutable, so callers must not add to this fallback list.
        return Collections.emptyList();
    }

    public T queryFirstAsc(String field) throws Exception {
        // Uses limit 1 and then get(0). On an empty table this and queryFirstDesc throw
        // IndexOutOfBoundsException rather than returning null, and the declared Exception covers
        // that.
        return dao.queryBuilder().orderBy(field, false).limit(1L).query().get(0);
    }

    public T queryFirstDesc(String field) throws Exception {
        return dao.queryBuilder().orderBy(field, true).limit(1L).query().get(0);
    }

    public List<T> queryAllOrdered(boolean ascending) {
        try {
            return dao.queryBuilder()
                    .orderBy("id", ascending)
                    .query();
        } catch (SQLException e) {
            e.printStackTrace();
        }

        return Collections.emptyList();
    }

    public List<T> queryAllOrderedBy(String field, boolean ascending) {
        try {
            return dao.queryBuilder()
                    .orderBy(field, ascending)
                    .query();
        } catch (SQLException e) {
            e.printStackTrace();
        }

        return Collections.emptyList();
    }

    public QueryBuilder<T, ID> queryBuilder() {
        return dao.queryBuilder();
    }

    public void createOrUpdateAll(final List<T> list) {
        try {
            // ORMLite's callInTransaction rolls back if the task throws, so either every item is
            // written or none is; the SQLException is then only printed.
            TransactionManager.callInTransaction(helper.getConnectionSource(),
                    new CreateOrUpdateTask(this, list));
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    public void updateAll(final List<T> list) {
        try {
            TransactionManager.callInTransaction(helper.getConnectionSource(),
                    new UpdateTask(this, list));
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    public void deleteAll(final List<T> list) {
        try {
            TransactionManager.callInTransaction(helper.getConnectionSource(),
                    new DeleteTask(this, list));
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    public void clear() {
        try {
            // A delete builder with no where clause removes every row of the table.
            getDao().deleteBuilder().delete();
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }
}
