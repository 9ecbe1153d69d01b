/*
 * Pages through one relation list for a given user (follows, shielded users or fans) through
 * UserRelationListPresenter. newInstance stores the type and user id as arguments; onCreate reads
 * them back and creates the presenter, and loadData picks the presenter call by type. Row clicks
 * open the user's page. Deleting a row unfollows or unshields that user, and deletion is turned
 * off when the list belongs to someone else or is a fans list.
 */
package com.zenviro.app.module.user.widget.mylist;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.widget.BaseAdapter;

import com.zenviro.app.ItemClickListener;
import com.zenviro.app.base.BaseSwipeListFragment;
import com.zenviro.app.data.bean.User;
import com.zenviro.app.data.session.UserSession;
import com.zenviro.app.module.user.UserActionAdapter;
import com.zenviro.app.module.user.presenter.UserRelationListPresenter;
import com.zenviro.app.module.user.view.RemovableListView;
import com.zenviro.app.util.Navigator;

/**
 * Use the {@link UserListFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
//  用户 关注的人 列表的 Fragment
public class UserListFragment extends BaseSwipeListFragment implements RemovableListView {

    public static final String ARG_TYPE = "type";
    public static final String ARG_USER_ID = "user_id";
    public static final int TYPE_FOLLOW = 1; //  关注列表
    public static final int TYPE_SHIELD = 2; // 屏蔽列表
    public static final int TYPE_FANS = 3; // 粉丝列表
    private int type;
    private int userId;
    private UserRelationListPresenter presenter;


    /**
     * Use this factory method to create a new instance of
     * this fragment.
     *
     * @return A new instance of fragment UserListFragment.
     */
    public static UserListFragment newInstance(int type, int userId) {
        UserListFragment fragment = new UserListFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_TYPE, type);
        args.putInt(ARG_USER_ID, userId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        type = getArguments().getInt(ARG_TYPE);
        userId = getArguments().getInt(ARG_USER_ID);

        // Created once here, so loadData and deleteItem share one presenter.
        presenter = new UserRelationListPresenter(this);
    }


    @Override
    public void loadData(boolean isRefresh, int page) {
        // A type other than 1, 2 or 3 loads nothing.
        switch (type) {
            case TYPE_FOLLOW:
                presenter.loadFollowList(userId, isRefresh, page);
                break;
            case TYPE_SHIELD:
                presenter.loadShieldList(userId, isRefresh, page);
                break;
            case TYPE_FANS:
                presenter.loadFansList(userId, isRefresh, page);
                break;
        }
    }

    @Override
    protected BaseAdapter createAdapter() {
        //  不是当前用户的列表 或 是粉丝列表 时 不允许删除
        if (!UserSession.isCurrentUserId(userId) || type == TYPE_FANS) {
            disableDelete();
        }

        UserActionAdapter adapter = new UserActionAdapter(getActivity(), items);
        adapter.setOnItemClickListener(new UserListActionListener(this));
        return adapter;
    }

    final void deleteItem(int position) {
        User user = (User) items.get(position);
        // Fans rows have no delete action here; createAdapter also disables delete for that list.
        switch (type) {
            case TYPE_FOLLOW:
                presenter.unfollowUser(user.getUserId(), position);
                break;

            case TYPE_SHIELD:
                presenter.unshieldUser(user.getUserId(), position);
                break;
        }
    }

    @Override
    protected ItemClickListener createItemListener() {
        // Plain row clicks get UserListItemListener, which only opens the user; the adapter's
        // listener also handles the delete view.
        return new UserListItemListener(this);
    }

    final void openUser(int position) {
        User user = (User) items.get(position);
        Navigator.openUserPage(getActivity(), user.getUserId());
    }

    @Override
    public void requestPage(int page) {
        // Ignores the request while a load is running, so the same page is not fetched twice at
        // once.
        if (!isLoading()) {
            loadPage(page);
        }
    }
}
