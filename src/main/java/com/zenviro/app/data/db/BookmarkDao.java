/*
 * Looks up saved reading progress for one book and the user id from UserSession, in addition to
 * the generic BaseDao operations on ReadProgress rows keyed by Integer.
 */
package com.zenviro.app.data.db;

import android.content.Context;

import com.j256.ormlite.stmt.QueryBuilder;
import com.zenviro.app.data.bean.ReadProgress;
import com.zenviro.app.data.session.UserSession;

import java.sql.SQLException;
import java.util.List;

public class BookmarkDao extends BaseDao<ReadProgress,Integer>{

    public BookmarkDao(Context context) {
        super(context, ReadProgress.class);
    }
	
    public ReadProgress findByBookAndUser(int bookId) {
        try {
        	QueryBuilder<ReadProgress, Integer> queryBuilder = getDao().queryBuilder();
        	// Both conditions must hold. If several rows match, the first one returned is used,
        	// and no match or an SQLException yields null.
        	queryBuilder.where().eq("bookId", bookId).and().eq("userId", UserSession.getUserId());
            List<ReadProgress> list = queryBuilder.query();
            if (list != null && list.size() > 0)
                return list.get(0);
        } catch (SQLException e) {
            e.printStackTrace();
        }

        return null;
    }


}
