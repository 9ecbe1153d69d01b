/*
 * Shows the signed-in user's books in a RecyclerView. initView attaches WriteBookAdapter over the
 * items list, shows loading and requests the list. onSuccess replaces items with parsed books and
 * refreshes the adapter, onComplete hides loading, and onError shows the message as a toast.
 */
package com.zenviro.app.module.works.widget;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.zenviro.app.R;
import com.zenviro.app.base.BaseActivity;
import com.zenviro.app.data.api.BlogListApi;
import com.zenviro.app.data.network.ApiResponse;
import com.zenviro.app.data.network.ResponseCallback;
import com.zenviro.app.data.session.ModelParser;
import com.zenviro.app.data.session.UserSession;
import com.zenviro.app.module.works.WriteBookAdapter;

import org.json.JSONArray;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists the user's own books (works type 0): a row opens the book, its add button starts a new chapter.
 */
public class WriteBookListActivity extends BaseActivity implements ResponseCallback {

    /**
     * The same list object is handed to the adapter, so clearing and refilling it here changes
     * what the adapter shows.
     */
    List<Object> items = new ArrayList<>();
    private WriteBookAdapter adapter;

    @Override
    protected int getLayoutId() {
        return R.layout.act_writebooklist;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setTitleText(R.string.write_choose_book);
        RecyclerView listView = (RecyclerView) findViewById(R.id.recycler_view);
        listView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new WriteBookAdapter(this, items);
        adapter.setListener(new BookListItemClickListener(this));
        listView.setAdapter(adapter);

        showLoading();
        new BlogListApi().getMyBlogList(UserSession.getUserId(), 1, 0, this);
    }

    @Override
    public void onSuccess(boolean isCache, ApiResponse response) {
        // A reply arriving after the screen started closing is dropped.
        if (isFinishing()) {
            return;
        }
        // Cleared first so each reply, cached or fresh, replaces the list instead of appending to
        // it.
        items.clear();
        JSONArray list = response.getList();
        // A missing list leaves items empty, so the screen shows no books.
        for (int i = 0; list != null && i < list.length(); i++) {
            items.add(ModelParser.parseBook(list.optJSONObject(i)));
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onComplete() {
        hideLoading();
    }

    @Override
    public void onError(int code, String msg) {
        showToast(msg);
    }
}
