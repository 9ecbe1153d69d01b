/*
 * Lists the works the user likes through MyFavListPresenter and FavoriteAdapter, and drops a row
 * once its opened work is unliked. MyFavItemListener records the tapped row in selectedPosition
 * before opening it. A later setLiked(false) removes that row by index, resets the marker to -1
 * (no row pending) and refreshes the list before passing the call on to the base class.
 */
package com.zenviro.app.module.user.widget.mylist;

import android.os.Bundle;
import android.support.annotation.Nullable;

import com.zenviro.app.R;
import com.zenviro.app.base.EmptyStateAdapter;
import com.zenviro.app.module.home.widget.FollowListFragment;
import com.zenviro.app.module.user.FavoriteAdapter;
import com.zenviro.app.module.user.presenter.MyFavListPresenter;

//  用户 喜欢的创意 列表 Fragment
public class MyFavListFragment extends FollowListFragment {
    private MyFavListPresenter presenter;

    //  当前选中的 Favorite 创意
    int selectedPosition = -1;

    @Override
    public void loadData(boolean isRefresh, int page) {
        if (presenter == null) {
            presenter = new MyFavListPresenter(this);
        }
        presenter.loadFavs(isRefresh, page);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        contentLayout.setBackgroundColor(getResources().getColor(R.color.bg_color));
        prepareList();
    }

    @Override
    protected void onInitHeader() {

    }

    @Override
    protected void onInitFooter() {

    }

    @Override
    protected EmptyStateAdapter createAdapter() {
        FavoriteAdapter adapter = new FavoriteAdapter(getActivity(), items);
        adapter.setHost(new MyFavItemListener(this));
        return adapter;
    }

    //  添加到收藏 或 从收藏中移除
    @Override
    public void setLiked(boolean liked) {
        //  从列表中移除选中的创意
        if (!liked && selectedPosition != -1) {
            // For example, after row 2 was tapped, setLiked(false) removes items[2] and later rows
            // move up one place. setLiked(true) leaves both the list and the marker unchanged.
            items.remove(selectedPosition);
            selectedPosition = -1;

            notifyDataChanged();
        }
        super.setLiked(liked);
    }
}
