package com.zenviro.app.data.session;

import android.content.Context;

import com.j256.ormlite.stmt.QueryBuilder;
import com.zenviro.app.data.bean.SearchHistory;
import com.zenviro.app.data.db.BaseDao;

import java.sql.SQLException;
import java.util.List;

/**
 * SearchHistory data access object.
 *
 */
public class ItemDao extends BaseDao<SearchHistory, String> {

    public ItemDao(Context context) {
        super(context, SearchHistory.class);
    }

    public List<SearchHistory> findAll() {
        try {
            QueryBuilder<SearchHistory, String> builder = getDao().queryBuilder();
            builder.orderBy("time", false);
            return builder.query();
        }
        catch(SQLException e) {
            e.printStackTrace();
        }

        return null;
    }

}
