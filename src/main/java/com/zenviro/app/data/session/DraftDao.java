package com.zenviro.app.data.session;

import android.content.Context;

import com.j256.ormlite.stmt.DeleteBuilder;
import com.j256.ormlite.stmt.QueryBuilder;
import com.zenviro.app.data.bean.Draft;
import com.zenviro.app.data.db.BaseDao;

import java.sql.SQLException;
import java.util.List;

/**
 * Draft data access object.
 *
 */
public class DraftDao extends BaseDao<Draft, Integer> {

    public DraftDao(Context context) {
        super(context, Draft.class);
    }

    @Override
    public void createOrUpdate(Draft data) {
        saveDraft(data);
    }

    @Override
    public void clear() {
        try {
            DeleteBuilder<Draft, Integer> builder = getDao().deleteBuilder();
            builder.where().eq("userId", UserSession.getUserId());
            builder.delete();
        }
        catch(SQLException e) {
            e.printStackTrace();
        }
    }

    public void saveDraft(Draft data) {
        data.setUserId(UserSession.getUserId());
        data.setTime(System.currentTimeMillis());
        super.createOrUpdate(data);
    }

    public List<Draft> findAll() {
        try {
            QueryBuilder<Draft, Integer> builder = getDao().queryBuilder();
            builder.where().eq("userId", UserSession.getUserId());
            builder.orderBy("time", false);
            return builder.query();
        }
        catch(SQLException e) {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * 查询用户的草稿
     * @param bookId 书籍ID
     * @return 用户的草稿
     */
    public Draft findByBookAndUser(int bookId) {
        try {
            QueryBuilder<Draft, Integer> builder = getDao().queryBuilder();
            builder.where().eq("bookId", bookId).and().eq("userId", UserSession.getUserId());
            List<Draft> drafts = builder.query();

            if (drafts != null && drafts.size() > 0) {
                return drafts.get(0);
            }
        }
        catch(SQLException e) {
            e.printStackTrace();
        }

        return null;
    }

}
