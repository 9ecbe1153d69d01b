/*
 * Shows a book's detail screen: a parallax list with two header views (book info with the cover,
 * then a chapter summary) above the list of chapters. The activity reads bookId from the intent
 * and asks BookPresenter for the book; showBook then fills every header view and chapter row, and
 * asks for local reading progress, which showProgress shows on the read button. Like, comment,
 * read, continue-writing and more-menu clicks all go through onClick. Like and collect results
 * come back through the presenter callbacks, and event-bus events reload the book or refresh its
 * counts when they match this book.
 */
package com.zenviro.app.module.works.widget;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenviro.app.R;
import com.zenviro.app.base.BaseActivity;
import com.zenviro.app.data.bean.Blog;
import com.zenviro.app.data.bean.Book;
import com.zenviro.app.data.bean.Count;
import com.zenviro.app.data.bean.Tag;
import com.zenviro.app.data.bean.User;
import com.zenviro.app.data.bean.Works;
import com.zenviro.app.data.session.UserSession;
import com.zenviro.app.event.WorksUpdatedEvent;
import com.zenviro.app.module.works.presenter.WorksCollectPresenter;
import com.zenviro.app.module.works.presenter.WorksLikePresenter;
import com.zenviro.app.module.works.view.WorksCollectView;
import com.zenviro.app.module.works.view.WorksLikeView;
import com.zenviro.app.module.works.BlogListAdapter;
import com.zenviro.app.module.works.presenter2.BookPresenter;
import com.zenviro.app.module.works.view2.BookView;
import com.zenviro.app.share.ShareManager;
import com.zenviro.app.util.ImageLoader;
import com.zenviro.app.util.Navigator;
import com.zenviro.app.util.UiUtils;
import com.zenviro.app.view.TagClickListener;
import com.zenviro.app.view.customview.parallaxscroll.ParallaxScollListView;
import com.zenviro.app.view.dialog.BookDetailDialog;

import de.greenrobot.event.Subscribe;

import java.util.ArrayList;
import java.util.List;

public class BookDetailActivity extends BaseActivity implements View.OnClickListener,
        WorksLikeView, WorksCollectView, BookView {

    ParallaxScollListView listView;
    ImageView leftButton;
    ImageView rightButton;
    RelativeLayout titleBar;
    View titleDivider;
    TextView titleView;
    private ImageView coverView;
    private TextView bookNameView;
    private TextView authorView;
    private TextView statusView;
    private TextView buyView;
    private TextView readView;
    private TextView likeView;
    private TextView commentView;
    private LinearLayout tagsLayout;
    private TextView lastChapterView;
    private TextView lastTimeView;
    TextView descView;
    ImageView moreIconView;
    private TextView noChaptersView;
    private TextView chapterSizeView;
    private TextView continueWriteView;
    private TextView hotView;
    LinearLayout moreLayout;
    private LinearLayout lastUpdateLayout;
    private BlogListAdapter chapterAdapter;
    List<Blog> chapters = new ArrayList<>();
    int bookId;
    Book book;
    private User author;
    /**
     * Index of the chapter to open from the read button; stays 0 until showProgress reports a
     * progress of 0 or more.
     */
    private int readChapter = 0;
    /**
     * Cover height, cached by computeScrollY the first time it reads a non-zero value.
     */
    int headerHeight;
    boolean expanded = false;

    ProgressBar loadingView;
    private WorksLikePresenter likePresenter;
    BookPresenter bookPresenter;
    WorksCollectPresenter collectPresenter;

    @Override
    protected int getLayoutId() {
        return R.layout.act_bookdetail;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        bookPresenter = new BookPresenter(this);
        likePresenter = new WorksLikePresenter(this);
        collectPresenter = new WorksCollectPresenter(this);
        // A missing extra gives bookId 0, and that id is still sent to the presenter.
        bookId = getIntent().getIntExtra("bookId", 0);
        // Views are bound before loadBookInfo because showBook writes into them when the book
        // arrives.
        findTitleViews();
        initListView();
        bookPresenter.loadBookInfo(bookId);
    }

    private void findTitleViews() {
        leftButton = (ImageView) findViewById(R.id.iv_left);
        rightButton = (ImageView) findViewById(R.id.iv_right);
        rightButton.setVisibility(View.VISIBLE);
        titleBar = (RelativeLayout) findViewById(R.id.rl_title);
        titleDivider = findViewById(R.id.title_divider);
        titleView = (TextView) findViewById(R.id.tv_title);

        // The title bar is transparent with white icons and no title, so it sits over the cover
        // image.
        titleBar.setBackgroundColor(Color.TRANSPARENT);
        titleView.setVisibility(View.GONE);
        leftButton.setImageResource(R.mipmap.arrow_left_white);
        rightButton.setImageResource(R.mipmap.white_more);
        titleDivider.setVisibility(View.GONE);
        leftButton.setOnClickListener(this);
        rightButton.setOnClickListener(this);
        likeView = (TextView) findViewById(R.id.tv_like);
        commentView = (TextView) findViewById(R.id.tv_comment);
        likeView.setOnClickListener(this);
        commentView.setOnClickListener(this);
        loadingView = (ProgressBar) findViewById(R.id.pb_loading);
        continueWriteView = (TextView) findViewById(R.id.tv_continue_write);
        readView = (TextView) findViewById(R.id.tv_read);
        readView.setOnClickListener(this);
        continueWriteView.setOnClickListener(this);
    }

    private void initListView() {
        listView = (ParallaxScollListView) findViewById(R.id.layout_listview);

        View bookInfoView = LayoutInflater.from(this).inflate(R.layout.header_bookdetail2, null);
        // Headers are added as non-selectable and before setAdapter; older ListView versions
        // reject addHeaderView after an adapter is set.
        listView.addHeaderView(bookInfoView, null, false);
        bindBookInfoViews(bookInfoView);

        View chapterHeaderView = LayoutInflater.from(this).inflate(R.layout.header_bookdetail, null);
        // The chapter summary header is added second, so it sits below the book info.
        listView.addHeaderView(chapterHeaderView, null, false);
        bindChapterHeader(chapterHeaderView);
        listView.setZoomRatio(2);
        // Must follow bindBookInfoViews, which assigns coverView from the first header.
        listView.setParallaxImageView(coverView);
        chapterAdapter = new BlogListAdapter(this, chapters);
        listView.setAdapter(chapterAdapter);
        listView.initRefresh();
        listView.setRefreshListener(new BookRefreshListener(this));
        listView.setOnItemClickListener(new BookItemClickListener(this));
        listView.setScrollListener(new BookScrollListener(this));

    }

    /**
     * Estimates how far the list has scrolled in pixels. At position 0 it is just -top. Further
     * down it adds the cached cover height plus one row height for each row above the first
     * visible one. For example, position 3 with top -20, row height 100 and cover height 400 gives
     * 20 + 200 + 400 = 620.
     */
    public int computeScrollY(AbsListView view) {

        int offset = 0;
        if (headerHeight == 0) {
            // Before layout the height is 0, so the cache fills only once the cover has been
            // measured.
            headerHeight = coverView.getHeight();
        }
        View itemView = view.getChildAt(0);
        if (itemView != null) {
            int top = itemView.getTop();
            int pos = view.getFirstVisiblePosition();
            if (pos == 0) {
                offset = -top;
            } else {
                offset = -top + itemView.getHeight() * (pos - 1) + headerHeight;
            }
        }
        return offset;
    }

    private void bindChapterHeader(View chapterHeaderView) {
        lastChapterView = (TextView) chapterHeaderView.findViewById(R.id.tv_last_chapter);
        lastTimeView = (TextView) chapterHeaderView.findViewById(R.id.tv_last_time);
        descView = (TextView) chapterHeaderView.findViewById(R.id.tv_desc);
        chapterSizeView = (TextView) chapterHeaderView.findViewById(R.id.tv_chaptersize);
        noChaptersView = (TextView) chapterHeaderView.findViewById(R.id.tv_nochapters);
        lastUpdateLayout = (LinearLayout) chapterHeaderView.findViewById(R.id.ll_last_update);
        moreLayout = (LinearLayout) chapterHeaderView.findViewById(R.id.ll_more);
        moreIconView = (ImageView) chapterHeaderView.findViewById(R.id.iv_more);
        hotView = (TextView) chapterHeaderView.findViewById(R.id.tv_hot);
        hotView.setText(getString(R.string.base_hot, 0));
        lastUpdateLayout.setOnClickListener(this);
    }

    private void bindBookInfoViews(View bookInfoView) {
        coverView = (ImageView) bookInfoView.findViewById(R.id.iv_pic);
        bookNameView = (TextView) bookInfoView.findViewById(R.id.tv_name);
        authorView = (TextView) bookInfoView.findViewById(R.id.tv_author);
        statusView = (TextView) bookInfoView.findViewById(R.id.tv_status);
        buyView = (TextView) bookInfoView.findViewById(R.id.tv_buy);
        tagsLayout = (LinearLayout) bookInfoView.findViewById(R.id.ll_tags);
        authorView.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {
            case R.id.tv_read:
                openChapter(readChapter);
                break;
            case R.id.tv_continue_write:
                Intent intent = new Intent(this, WriteBlogActivity.class);
                Bundle bd = new Bundle();
                bd.putInt("bookId", bookId);
                // Only the book's author sees this button (see updateAuthor), and it becomes
                // visible only after showBook sets book.
                bd.putInt("mime", book.getType());
                bd.putBoolean("isAdd", true);
                intent.putExtras(bd);
                startActivity(intent);
                break;
            case R.id.ll_last_update:
                // Opens the newest chapter; with no chapters, -1 is clamped to 0 and openChapter
                // shows a toast.
                openChapter(chapters.size() - 1);
                break;
            case R.id.iv_right:
                showMoreDialog();
                break;
            case R.id.iv_left:
                finish();
                break;
            case R.id.tv_author:
                if (author != null) {
                    Navigator.openUserPage(this, author.getUserId());
                }
                break;
            case R.id.tv_like:
                likePresenter.toggleLike(book);
                break;
            case R.id.tv_comment:
                if (book != null)
                    Navigator.openComments(this, book);
                break;
        }
    }

    /**
     * Does nothing until the book is loaded. Otherwise it clamps position into range: -1 becomes
     * 0, and 10 with 4 chapters becomes 3. It then opens BlogDetailActivity with the chapter id,
     * the full chapter list and the book.
     */
    void openChapter(int position) {
        if (book != null) {
            if (position < 0) position = 0;
            int size = chapters.size();
            if (size == 0) {
                UiUtils.showToast(this, R.string.book_detail_nochapter);
            } else {
                if (position > size - 1) position = size - 1;
                Intent intent = new Intent(this, BlogDetailActivity.class);
                Bundle bd = new Bundle();
                bd.putInt("blogId", chapters.get(position).getWorksId());
                bd.putParcelableArrayList("blogs", (ArrayList<? extends Parcelable>) book.getBlogs());
                bd.putInt("bookId", bookId);
                bd.putParcelable("book", book);
                intent.putExtras(bd);
                startActivity(intent);
            }
        }
    }

    @Override
    public void showLoading() {
        if (!isFinishing()) {
            loadingView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void hideLoading() {
        if (!isFinishing()) {
            loadingView.setVisibility(View.GONE);
            // Also ends any pull-to-refresh started on the list.
            listView.stopRefresh();
        }
    }

    private void updateStatusView() {
        if (book.isCompleted()) {
            statusView.setVisibility(View.VISIBLE);
        } else {
            statusView.setVisibility(View.GONE);
        }
    }

    @Override
    public void showBook(Book book) {
        if (!isFinishing()) {
            this.book = book;
            // The buy text is always formatted with 0.
            buyView.setText(getString(R.string.book_detail_buy, 0));
            Drawable placeHolder = getResources().getDrawable(R.mipmap.book_default);
            ImageLoader.loadImage(this, book.getCover(), coverView, placeHolder);

            titleView.setText(book.getTitle());
            bookNameView.setText(book.getTitle());
            updateStatusView();
            updateAuthor();
            // The chapter list is replaced with the book's blogs, then the adapter is told the
            // data changed.
            chapters.clear();
            List<Blog> blogs = book.getBlogs();
            if (blogs != null) {
                chapters.addAll(blogs);
            }
            chapterAdapter.notifyDataSetChanged();

            int size = chapters.size();
            if (size > 0) {
                // Reads from blogs rather than chapters. This is only reached when size > 0, which
                // means blogs was non-null.
                Blog lastBlog = blogs.get(size - 1);
                if (lastBlog != null) {
                    // Shows the chapter count and the last title; for example, 12 chapters gives
                    // "12:" followed by the last blog's display title.
                    lastChapterView.setText(size + ":" + lastBlog.getDisplayTitle());
                }
                // The date shown is the book's create time, not the last chapter's.
                lastTimeView.setText(ImageLoader.formatDate(book.getCreateTime()));
            }
            chapterSizeView.setText(getString(R.string.book_detail_chapters_cnt, size));
            if (size > 0) {
                noChaptersView.setVisibility(View.GONE);
            } else {
                noChaptersView.setVisibility(View.VISIBLE);
            }
            updateTags(book.getTags());
            updateDesc();
            updateCounts();
            // Asks for progress only after the chapter list is filled, so a later read click can
            // open the saved chapter.
            bookPresenter.loadLocalProgress(bookId);
        }
    }

    private void updateCounts() {
        updateLikeView();
        commentView.setText("" + book.getCount().getReplyCount());
        hotView.setText(getString(R.string.base_hot, book.getCount().getHotCount()));
    }

    private void updateLikeView() {
        Count count = book.getCount();
        likeView.setText("" + count.getFavCount());
        // The icon switches between liked and like based on the count's favorited flag.
        likeView.setCompoundDrawables(ImageLoader.getDrawable(count.isFavorited()? R.mipmap.liked : R.mipmap.like), null, null, null);
    }


    private void updateAuthor() {
        author = book.getAuthor();
        if (author != null) {
            authorView.setText(getString(R.string.book_detail_author, author.getNickname()));
            // The continue-write button is shown for the book's author; this method never hides
            // it.
            if (UserSession.isCurrentUserId(author.getUserId())) {
                continueWriteView.setVisibility(View.VISIBLE);
            }
        }
    }

    private void updateDesc() {
        // Each bind starts from the collapsed state with the full text allowed, before the
        // pre-draw listener is attached.
        expanded = false;
        descView.setMaxLines(Integer.MAX_VALUE);
        moreIconView.setImageResource(R.mipmap.pulldown_normal);
        if (!TextUtils.isEmpty(book.getDescription())) {
            descView.setText(book.getDescription());
        } else {
            descView.setText(R.string.book_detail_nodesc);
        }
        ViewTreeObserver vto = descView.getViewTreeObserver();
        vto.addOnPreDrawListener(new ExpandTextPreDrawListener(this));
        moreIconView.setOnClickListener(new ExpandToggleClickListener(this));

    }

    private void updateTags(List<Tag> tags) {
        // Old tags are cleared first so a reload does not duplicate them.
        tagsLayout.removeAllViews();
        if (tags != null && tags.size() != 0) {
            LinearLayout.LayoutParams lp =
                    new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams
                            .WRAP_CONTENT);
            // One LayoutParams is shared by every tag, with 5dp on each side, so two neighbouring
            // tags sit 10dp apart.
            lp.leftMargin = (int) UiUtils.dpToPx(getResources(), 5);
            lp.rightMargin = (int) UiUtils.dpToPx(getResources(), 5);
            for (Tag tag : tags) {
                TextView v = (TextView) LayoutInflater.from(this).inflate(R.layout.item_list_tag, null);
                v.setText(tag.getName());
                tagsLayout.addView(v, lp);
                v.setOnClickListener(new TagClickListener(this, tag));
            }
        }
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Progress is reloaded on every resume, so returning to this screen refreshes the read
        // button.
        bookPresenter.loadLocalProgress(bookId);
    }

    @Override
    public void showProgress(int chapter) {
        // Negative progress is ignored; a 0-based chapter of 2 stores 2 and displays 3.
        if (chapter >= 0) {
            readChapter = chapter;
            readView.setText(getString(R.string.book_detail_continue_read, chapter + 1));
        }
    }

    @Override
    public void onActionDone() {
        if (!isFinishing()) {
            finish();
        }
    }

    @Override
    public void showCompleted(boolean completed) {
        if (book != null) {
            // The completed flag is written into the book, and the status badge is redrawn
            // to match.
            book.setCompleted(completed? 1 : 0);
            updateStatusView();
        }
    }

    @Override
    public void setLiked(boolean liked) {
        if (!isFinishing()) {
            // The argument is not read; the like view is redrawn from the book's Count.
            updateLikeView();
        }
    }

    @Override
    public void setCollected(boolean collected) {
        if (!isFinishing()) {
            if(collected){
                UiUtils.showToast(this,  R.string.base_collect_success);
            }else {
                UiUtils.showToast(this,  R.string.base_collect_cancel_success);
            }
        }
    }

    private void showMoreDialog() {
        // The menu opens only once the book is loaded, because the dialog works on that book.
        if (book != null) {
            BookDetailDialog dlg = new BookDetailDialog(BookDetailActivity.this, book);
            dlg.setStatusListener(new BookStatusListener(this));
            dlg.setActionListener(new BookActionCallback(this));
            dlg.show();
        }
    }

    final void openWriteBook() {
        Intent intent = new Intent(this, WriteBookActivity.class);
        Bundle bd = new Bundle();
        bd.putParcelable("book", book);
        intent.putExtras(bd);
        startActivity(intent);
    }

    @Subscribe
    public void onEventMainThread(BookIdEvent e) {
        // Reloads only for events that carry this screen's book id.
        if (e.bookId == bookId) {
            bookPresenter.loadBookInfo(bookId);
        }
    }

    @Subscribe
    public void onEventMainThread(WorksUpdatedEvent e) {
        Works  works = e.works;
        // Matches on works id and copies the new Count into the book before redrawing the counts.
        if (works != null && book != null && works.getWorksId() == book.getWorksId()) {
            book.setCount(works.getCount());
            updateCounts();
        }
    }

    @Override
    protected boolean hasActionBar() {
        return false;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Activity results are passed to a new ShareManager so results from shares started here
        // are handled.
        new ShareManager(this).onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Event-bus message carrying a book id; onEventMainThread reloads the book when the id
     * matches.
     */
    public static class BookIdEvent {
        int bookId;

        public BookIdEvent(int bookId) {
            this.bookId = bookId;
        }
    }
}
