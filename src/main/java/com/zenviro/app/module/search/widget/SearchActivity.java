/*
 * Search screen with two states. With no keyword, it shows hot tags and history. Once a search
 * runs, it hides the hot tags and shows a tag tab and a user tab in a ViewPager. Searches from the
 * button, the keyboard, a hot tag or a history row all go through doSearch. doSearch saves the
 * keyword to history and then either builds the tabs or pushes the keyword to the fragments that
 * already exist. The listener classes in this package read the package-visible fields.
 */
package com.zenviro.app.module.search.widget;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.zenviro.app.R;
import com.zenviro.app.adapter.TabPagerAdapter;
import com.zenviro.app.base.BaseActivity;
import com.zenviro.app.data.bean.SearchHistory;
import com.zenviro.app.data.bean.Tag;
import com.zenviro.app.data.session.ItemDao;
import com.zenviro.app.module.search.SearchHistoryAdapter;
import com.zenviro.app.module.search.presenter.SearchPresenter;
import com.zenviro.app.module.search.view.SearchView;
import com.zenviro.app.module.tag.widget.TagSearchListFragment;
import com.zenviro.app.module.user.widget.UserSearchListFragment;
import com.zenviro.app.util.ImageLoader;
import com.zenviro.app.view.customview.FlowLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 搜索界面
 */

public class SearchActivity extends BaseActivity implements
        View.OnClickListener, SearchView {

    public static final String EXTRA_SEARCH_KEY = "search_key";

    private EditText searchEdit;
    private TabLayout tabLayout;
    private ViewPager viewPager;
    private LinearLayout hotTagsLayout;
    private LinearLayout historyLayout;
    private FlowLayout hotTagsFlow;
    private SearchHistoryAdapter historyAdapter;

    /**
     * The adapter shares this list by reference, so it is only cleared and refilled in place,
     * never reassigned; the listener classes index into it by position.
     */
    List<SearchHistory> historyItems = new ArrayList<SearchHistory>();

    // 存储：搜索历史记录
    private ItemDao historyStore;

    // 搜索的关键字
    private String keyword;

    /**
     * Package-visible so that ClearHistoryListener and HistoryDeleteListener can call it.
     */
    SearchPresenter presenter;
    private ListView historyList;
    TextView cancelButton;

    @Override
    protected int getLayoutId() {
        return R.layout.act_search;
    }

    @Override
    protected boolean hasActionBar() {
        return false;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // The listeners and the load calls at the end of this method all use the presenter.
        presenter = new SearchPresenter(this);
        // 初始化搜索历史存储对象
        historyStore = new ItemDao(this);
        // 解析Intent
        keyword = getIntent().getStringExtra(EXTRA_SEARCH_KEY);

        findViewById(R.id.iv_back).setOnClickListener(this);

        // Must run after the keyword is read from the Intent, because it copies the keyword into
        // the box.
        initSearchEdit();

        // Must run before the visibility check below, which uses the hotTagsLayout assigned here.
        initHistoryViews();

        cancelButton = (TextView) findViewById(R.id.btn_cancel);
        cancelButton.setOnClickListener(this);
        // With a keyword passed in, the button reads as search rather than cancel; onClick still
        // decides by whether the box is empty.
        if (!TextUtils.isEmpty(keyword)) {
            cancelButton.setText(R.string.search);
        }

        tabLayout = (TabLayout) findViewById(R.id.tab_layout);
        viewPager = (ViewPager) findViewById(R.id.viewpager);
        // The tab layout's visibility later tells doSearch whether the tabs have been built; with
        // no keyword they stay hidden, so the first search builds them.
        if (TextUtils.isEmpty(keyword)) {
            // 显示热门搜索
            hotTagsLayout.setVisibility(View.VISIBLE);
            tabLayout.setVisibility(View.GONE);
            viewPager.setVisibility(View.GONE);
        } else {
            // 初始化标签列表
            initTabs();
        }

        // Both loads always run, so hot tags and history are fetched even when results are shown
        // first.
        presenter.loadHotTags();
        presenter.loadHistory();
    }

    private void initHistoryViews() {
        hotTagsLayout = (LinearLayout) findViewById(R.id.ll_hot);
        historyLayout = (LinearLayout) findViewById(R.id.ll_history);
        hotTagsFlow = (FlowLayout) findViewById(R.id.fl_tag_hot);
        historyList = (ListView) findViewById(R.id.lv_history);
        // 底部View
        View view = LayoutInflater.from(this).inflate(
                R.layout.item_search_history_footer, null);
        view.findViewById(R.id.tv_clear).setOnClickListener(new ClearHistoryListener(this));
        // Added as not selectable, so a tap on the footer does not reach HistoryItemClickListener,
        // and row positions still match historyItems.
        historyList.addFooterView(view, null, false);
        // 填充Adapter
        historyAdapter = new SearchHistoryAdapter(this, historyItems);
        // The adapter holds this activity's historyItems, so changes to that list appear after
        // notifyDataSetChanged.
        historyAdapter.setDeleteListener(new HistoryDeleteListener(this));
        historyList.setAdapter(historyAdapter);
        historyList.setOnItemClickListener(new HistoryItemClickListener(this));
    }

    private void initTabs() {
        // 初始化标签列表
        setupViewPager(viewPager);
        // The tab titles follow the fragment order in setupViewPager: tag first, user second.
        tabLayout.addTab(tabLayout.newTab().setText(getString(R.string.tag)));
        tabLayout.addTab(tabLayout.newTab().setText(getString(R.string.user)));
        tabLayout.setupWithViewPager(viewPager);
        tabLayout.setTabMode(TabLayout.MODE_FIXED);
    }

    private void initSearchEdit() {
        searchEdit = (EditText) findViewById(R.id.et_name);

        if (!TextUtils.isEmpty(keyword)) {
            searchEdit.setText(keyword);
            searchEdit.setSelection(keyword.length());
        }

        searchEdit.setOnEditorActionListener(new SearchEditorActionListener(this));
        searchEdit.addTextChangedListener(new SearchTextWatcher(this));
    }

    /**
     * Used by history rows and hot tags. It fills the box and moves the cursor to the end, then
     * searches with the box's text.
     */
    final void setKeywordAndSearch(String key) {
        searchEdit.setText(key);
        if (!TextUtils.isEmpty(key)) {
            searchEdit.setSelection(key.length());
        }
        // doSearch reads the box rather than key, so the text must be set first.
        this.doSearch();
    }

    /**
     * 进行搜索
     */
    final void doSearch() {
        // 保存数据
        keyword = searchEdit.getText().toString();
        // Empty text does nothing: no history entry is saved and the tabs do not change.
        if (!TextUtils.isEmpty(keyword)) {
            SearchHistory history = new SearchHistory();
            history.setKeyword(keyword);
            history.setTime(System.currentTimeMillis());
            // Saved through this activity's own ItemDao; the history list on screen is not
            // refreshed here.
            historyStore.createOrUpdate(history);

            // GONE means the tabs were never built: there was no keyword at start and no search
            // yet. The first search therefore builds them with the current keyword.
            if (tabLayout.getVisibility() == View.GONE) {
                // 第一次显示： 需要显示TabLayout
                hotTagsLayout.setVisibility(View.GONE);
                tabLayout.setVisibility(View.VISIBLE);
                viewPager.setVisibility(View.VISIBLE);
                initTabs();
            } else {
                // Later searches reuse the fragments: index 0 is the tag list and index 1 the user
                // list, matching the order in setupViewPager.
                List<Fragment> fragments = ((TabPagerAdapter) viewPager
                        .getAdapter()).getFragments();
                ((TagSearchListFragment) fragments.get(0))
                        .setSearchKey(keyword);
                ((UserSearchListFragment) fragments.get(1)).search(keyword);
            }
        }
    }

    private void setupViewPager(ViewPager viewPager) {
        TabPagerAdapter adapter = new TabPagerAdapter(getSupportFragmentManager());
        // Each fragment is created with the keyword current at that moment; later keywords reach
        // it through doSearch's else branch.
        adapter.addFragment(TagSearchListFragment.newInstance(keyword),
                getString(R.string.tag));
        adapter.addFragment(
                UserSearchListFragment.newInstance(keyword),
                getString(R.string.user));
        viewPager.setAdapter(adapter);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                this.finish();
                break;

            case R.id.btn_cancel:
                String key = searchEdit.getText().toString();
                // An empty box makes the button act as cancel; any text makes it search.
                if (TextUtils.isEmpty(key)) {
                    // 取消
                    this.finish();
                } else {
                    // 搜索
                    this.doSearch();
                }

                break;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Hides the soft keyboard whenever the screen pauses, for example when leaving it.
        ImageLoader.hideSoftInput(this);
    }


    @Override
    public void showHotTags(List<Tag> tags) {
        // Removing the old views first makes repeated calls replace the tags rather than append to
        // them; a null list leaves the area empty.
        hotTagsFlow.removeAllViews();
        if (tags != null) {
            for (Tag tag : tags) {
                TextView view = new TextView(this);
                view.setText(tag.getName());
                view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
                view.setTextColor(getResources().getColor(R.color.title_color));
                // Each tag view gets its own listener holding that tag.
                view.setOnClickListener(new TagClickListener(this, tag));
                hotTagsFlow.addView(view, ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
            }

            hotTagsFlow.requestLayout();
        }

    }

    @Override
    public void showHistory(List<SearchHistory> history) {
        // Refilled in place so the adapter, which holds this same list, sees the new contents;
        // null history leaves the list empty.
        historyItems.clear();
        if (history != null) {
            historyItems.addAll(history);
        }
        refreshHistoryView();
    }

    @Override
    public void onHistoryCleared() {
        historyItems.clear();
        this.refreshHistoryView();
    }

    @Override
    public void onHistoryRemoved(SearchHistory obj) {
        // The object comes from this same list through HistoryDeleteListener and the presenter, so
        // remove finds it.
        historyItems.remove(obj);
        refreshHistoryView();
    }

    private void refreshHistoryView() {
        historyAdapter.notifyDataSetChanged();
        // The history section is hidden whenever there are no entries, for example after clearing.
        if (historyItems.size() == 0) {
            historyLayout.setVisibility(View.GONE);
        } else {
            historyLayout.setVisibility(View.VISIBLE);
        }
    }
}
