package com.zenviro.app.data.session;

import android.content.Context;

import com.j256.ormlite.stmt.DeleteBuilder;
import com.j256.ormlite.stmt.QueryBuilder;
import com.zenviro.app.data.bean.DraftAnswer;
import com.zenviro.app.data.db.BaseDao;

import java.sql.SQLException;
import java.util.List;

/**
 * DraftAnswer data access object.
 *
 */
public class DraftAnswerDao extends BaseDao<DraftAnswer, Integer> {

    public DraftAnswerDao(Context context) {
        super(context, DraftAnswer.class);
    }

    @Override
    public void createOrUpdate(DraftAnswer data) {
        saveAnswer(data);
    }

    @Override
    public void clear() {
        try {
            DeleteBuilder<DraftAnswer, Integer> builder = getDao().deleteBuilder();
            builder.where().eq("userId", UserSession.getUserId());
            builder.delete();
        }
        catch(SQLException e) {
            e.printStackTrace();
        }
    }

    public void saveAnswer(DraftAnswer data) {
        data.setUserId(UserSession.getUserId());
        super.createOrUpdate(data);
    }

    /**
     * 查询用户的回答草稿
     * @param topicId 话题ID
     * @return 用户的回答草稿
     */
    public DraftAnswer findByTopic(int topicId) {
        try {
            QueryBuilder<DraftAnswer, Integer> builder = getDao().queryBuilder();
            builder.where().eq("topicId", topicId).and().eq("userId", UserSession.getUserId());
            List<DraftAnswer> answers = builder.query();

            if (answers != null && answers.size() > 0) {
                return answers.get(0);
            }
        }
        catch(SQLException e) {
            e.printStackTrace();
        }

        return null;
    }

    public void findByBookAndUser(int bookId) {
        try {
            DeleteBuilder<DraftAnswer, Integer> builder = getDao().deleteBuilder();
            builder.where().eq("topicId", bookId).and().eq("userId", UserSession.getUserId());
            builder.delete();
        }
        catch(SQLException e) {
            e.printStackTrace();
        }
    }

}
