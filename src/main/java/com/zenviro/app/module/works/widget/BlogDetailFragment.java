/*
 * Shows one blog inside BlogDetailActivity: a title bar, a child list fragment holding the body,
 * and one of two bottom bars with comment and like controls. The blog id comes from the arguments
 * and is loaded through BlogPresenter once the activity exists. showBlog then stores the blog,
 * saves reading progress for book chapters, and fills the bars. Prior, next and EventBus events
 * load other blogs through the same path, while like, collect and action results come back through
 * the view interfaces. Many handlers read the blog field, which stays null until the first load
 * succeeds.
 */
package com.zenviro.app.module.works.widget;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenviro.app.R;
import com.zenviro.app.base.BaseFragment;
import com.zenviro.app.event.WorksUpdatedEvent;
import com.zenviro.app.data.bean.Blog;
import com.zenviro.app.data.bean.Works;
import com.zenviro.app.module.works.presenter.WorksCollectPresenter;
import com.zenviro.app.module.works.presenter.WorksLikePresenter;
import com.zenviro.app.module.works.presenter2.BlogPresenter;
import com.zenviro.app.module.works.view.WorksCollectView;
import com.zenviro.app.module.works.view.WorksLikeView;
import com.zenviro.app.module.works.view2.BlogView;
import com.zenviro.app.util.ImageLoader;
import com.zenviro.app.util.Navigator;
import com.zenviro.app.util.UiUtils;
import com.zenviro.app.view.dialog.WorksDetailDialog;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;

import java.util.List;

public class BlogDetailFragment extends BaseFragment implements View.OnClickListener
        , WorksLikeView, WorksCollectView, BlogView {

    public static final String ARG_BLOG_ID = "blogId";
    private ImageView ivLeft;
    private ImageView ivRight;
    private TextView tvTitle;
    private TextView tvLike;
    private TextView tvComment;
    private TextView tvPrior;
    private TextView tvNext;
    private TextView tvCatalog;
    private TextView tvBlogComment;
    private TextView tvBlogLike;
    private LinearLayout llBlog;
    private LinearLayout llBook;
    private LinearLayout llLike;
    private LinearLayout llComment;

    private BlogDetailListFragment listFragment;

    BlogPresenter blogPresenter;
    WorksCollectPresenter collectPresenter;
    private WorksLikePresenter likePresenter;

    /**
     * Set from the arguments before the blog arrives, then replaced by the id of each blog shown.
     */
    int blogId;
    /**
     * Null until showBlog receives a non-null blog.
     */
    Blog blog;

    public static BlogDetailFragment newInstance(Bundle bundle) {
        BlogDetailFragment fragment = new BlogDetailFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(@android.support.annotation.Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            // getInt returns 0 when the key is absent, so the first load then asks for id 0.
            blogId = args.getInt(ARG_BLOG_ID);
        }

        // The presenters are made before any view exists, so they are ready when onActivityCreated
        // starts the first load.
        blogPresenter = new BlogPresenter(this);
        likePresenter = new WorksLikePresenter(this);
        collectPresenter = new WorksCollectPresenter(this);
    }

    @Override
    public void onActivityCreated(@android.support.annotation.Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Only a fresh start adds the list fragment. After recreation the restored child is found
        // by its tag, so refreshBlog has a target in both cases.
        if (savedInstanceState == null) {
            listFragment = new BlogDetailListFragment();
            getChildFragmentManager().beginTransaction()
                    .replace(R.id.fr_content, listFragment, "list")
                    .commit();
        } else {
            listFragment = (BlogDetailListFragment) getChildFragmentManager().findFragmentByTag("list");
        }

        // Loads only after listFragment is set, because showBlog calls refreshBlog on it.
        loadCurrentBlog();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.frg_blogdetail;
    }

    @Override
    protected void initViews(View view) {
        ivLeft = (ImageView) view.findViewById(R.id.iv_left);
        ivRight = (ImageView) view.findViewById(R.id.iv_right);
        tvTitle = (TextView) view.findViewById(R.id.tv_title);
        tvLike = (TextView) view.findViewById(R.id.tv_like);
        tvComment = (TextView) view.findViewById(R.id.tv_comment);
        tvPrior = (TextView) view.findViewById(R.id.tv_prior);
        tvNext = (TextView) view.findViewById(R.id.tv_next);
        tvCatalog = (TextView) view.findViewById(R.id.tv_catalog);
        tvBlogComment = (TextView) view.findViewById(R.id.tv_blog_comment);
        tvBlogLike = (TextView) view.findViewById(R.id.tv_blog_like);
        llBlog = (LinearLayout) view.findViewById(R.id.ll_blog);
        llBook = (LinearLayout) view.findViewById(R.id.ll_book);
        llLike = (LinearLayout) view.findViewById(R.id.ll_like);
        llComment = (LinearLayout) view.findViewById(R.id.ll_comment);

        // The right icon opens the more menu, which waits for a loaded blog.
        ivRight.setVisibility(View.VISIBLE);
        ivRight.setImageResource(R.mipmap.title_more);

        ivRight.setOnClickListener(this);
        ivLeft.setOnClickListener(this);
        llLike.setOnClickListener(this);
        llComment.setOnClickListener(this);
        tvPrior.setOnClickListener(this);
        tvNext.setOnClickListener(this);
        tvCatalog.setOnClickListener(this);
        tvBlogComment.setOnClickListener(this);
        tvBlogLike.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Comment and like each have two targets, one per bottom bar, and both lead to the same
        // action.
        switch (v.getId()) {
            case R.id.ll_comment:
            case R.id.tv_blog_comment:
                // Passes the current blog, which is null until the first load finishes.
                Navigator.openComments(getActivity(), blog);
                break;

            case R.id.iv_left:
                getActivity().finish();
                break;

            case R.id.iv_right:
                showMoreMenu();
                break;

            case R.id.tv_blog_like:
            case R.id.ll_like:
                likeBlog();
                break;

            case R.id.tv_prior:
                openPriorBlog();
                break;

            case R.id.tv_next:
                openNextBlog();
                break;

            // Assumes the host is BlogDetailActivity; any other host fails the cast below.
            case R.id.tv_catalog:
                ((BlogDetailActivity) getActivity()).openRightDrawer();
                break;
        }
    }

    private void showMoreMenu() {
        // The menu needs a loaded blog, so taps before the first load do nothing.
        if (blog != null) {
            WorksDetailDialog dialog = new WorksDetailDialog(getActivity(), blog);
            dialog.setActionListener(new BlogDetailCallback(this));
            dialog.show();
        }
    }

    /**
     * Opens the editor with the current blog under the extra key "blog".
     */
    final void openWriteBlog() {
        Intent intent = new Intent(getActivity(), WriteBlogActivity.class);
        intent.putExtra("blog", blog);
        startActivity(intent);
    }


    @Override
    public void showBlog(Blog blog) {
        // Replies that arrive after the view is gone, or that parse to null, are dropped.
        if (isViewDestroyed() || blog == null) {
            return;
        }

        this.blog = blog;
        // blogId follows the shown blog, so after a prior or next load a reload event matches the
        // new id.
        this.blogId = blog.getWorksId();

        // Runs after blog and blogId are set, because saveReadProgress reads them.
        saveReadProgress();

        tvTitle.setText(blog.getDisplayTitle());

        listFragment.refreshBlog(blog);

        refreshStats();

        // One of two bottom bars is shown depending on hasBook(). Only the first bar has prior
        // and next buttons to update.
        if (blog.hasBook()) {
            llBook.setVisibility(View.VISIBLE);
            updateNavButtons();
        } else {
            llBlog.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Reads the counts from blog.getCount(), so blog must already be set.
     */
    private void refreshStats() {
        refreshCommentCount();
        updateLikeState(blog.getCount().isFavorited());
    }

    private void saveReadProgress() {
        if (blog == null) {
            return;
        }

        // Stores the blog's index in its book as the read position; blogs outside a book keep no
        // progress.
        if (blog.hasBook()) {
            // 保存阅读进度
            blogPresenter.saveReadProgress(blog.getBookId(), blogId, blog.getIndex());
        }
    }

    private void refreshCommentCount() {
        int commentCount = blog.getCount().getReplyCount();
        // 更新评论数量
        if (blog.hasBook()) {
            // The book bar shows only the number, for example "12"; the standalone bar uses a
            // formatted string.
            tvComment.setText("" + commentCount);
        } else {
            tvBlogComment.setText(getString(R.string.blog_comment, commentCount));
        }
    }

    private void updateLikeState(boolean isLiked) {
        // The isLiked argument chooses the icon or button style, while the count is always read
        // from blog.getCount().
        if (blog.hasBook()) {
            // 更新喜欢数量和是否喜欢
            tvLike.setText("" + blog.getCount().getFavCount());
            // setCompoundDrawables uses the drawable's own bounds, so the icon shows only if its
            // bounds are already set.
            tvLike.setCompoundDrawables(ImageLoader.getDrawable(isLiked ? R.mipmap.liked : R.mipmap.like), null, null, null);
        } else {
            // 更新按钮文字和背景
            int counts = blog.getCount().getFavCount();
            tvBlogLike.setText(isLiked ? getString(R.string.blog_favd, counts)
                    : getString(R.string.blog_fav, counts));
            // The liked state uses the grey background and the unliked state the normal one.
            tvBlogLike.setBackgroundResource(isLiked ? R.drawable.btn_lround_grey_bg
                    : R.drawable.btn_lround_bg);
        }
    }

    private void likeBlog() {
        likePresenter.toggleLike(blog);
    }

    @Override
    public void onActionDone() {
        // Ignores results that arrive after the view is gone.
        if (isViewDestroyed()) {
            return;
        }

        // Posts the value of getBookId() so the book screen can refresh, then closes this
        // screen.
        if (blog.hasBook()) {
            BookDetailActivity.BookIdEvent event = new BookDetailActivity.BookIdEvent(blog.getBookId());
            EventBus.getDefault().post(event);
        }
        getActivity().finish();
    }

    @Override
    public void setLiked(boolean isLiked) {
        // Redraws the like controls with the state the like presenter reports.
        updateLikeState(isLiked);
    }

    @Subscribe
    public void onEventMainThread(BlogEvent event) {
        // Reload events match the shown blog's id; update events match its book id and then load
        // the blog id they carry.
        switch (event.eventType) {
            case BlogEvent.TYPE_RELOAD:
                if (blogId == event.blogId) {
                    // For example, a reload for id 5 while blog 5 is shown fetches it again.
                    loadBlogById(blogId);
                }
                break;

            case BlogEvent.TYPE_UPDATE:
                // Update events are ignored until a blog has loaded, since the match uses
                // blog.getBookId().
                if (blog == null) {
                    return;
                }
                if (blog.getBookId() == event.bookId) {
                    loadBlogById(event.blogId);
                }
                break;
        }
    }

    /**
     * Wraps the load in a try so that a failure here is printed rather than thrown to the caller,
     * which may be an event or click handler.
     */
    private void loadBlogById(int blogId) {
        try {
            blogPresenter.loadBlog(blogId);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void loadCurrentBlog() {
        // Runs from onActivityCreated with the id read from the arguments.
        blogPresenter.loadBlog(blogId);
    }

    /**
     * 上一个
     */
    private void openPriorBlog() {
        // The prior target id is read from getPrevId(), only when hasPrev() is true.
        if (blog != null && blog.hasPrev()) {
            loadBlogById(blog.getPrevId());
        }
    }

    /**
     * 下一个
     */
    private void openNextBlog() {
        // The next target id is read from getNextId(), only when hasNext() is true.
        if (blog != null && blog.hasNext()) {
            loadBlogById(blog.getNextId());
        }
    }

    /**
     * Enables and colours each arrow from hasPrev and hasNext; disabled arrows are grey and ignore
     * taps.
     */
    private void updateNavButtons() {
        if (blog != null && blog.hasPrev()) {
            tvPrior.setClickable(true);
            tvPrior.setTextColor(getResources().getColor(R.color.title_color));
        } else {
            tvPrior.setClickable(false);
            tvPrior.setTextColor(getResources().getColor(R.color.light_gray));
        }
        if (blog != null && blog.hasNext()) {
            tvNext.setClickable(true);
            tvNext.setTextColor(getResources().getColor(R.color.title_color));
        } else {
            tvNext.setClickable(false);
            tvNext.setTextColor(getResources().getColor(R.color.light_gray));
        }
    }

    @Subscribe
    public void onEventMainThread(WorksUpdatedEvent event) {
        // Applies new counts only when the event's work is the shown blog; other works, or a null
        // work or blog, are ignored.
        Works works = event.works;
        if (works != null && blog != null) {
            if (works.getWorksId() == blog.getWorksId()) {
                // Stores the counts on the blog first, because refreshStats reads them from there.
                blog.setCount(works.getCount());
                refreshStats();
                // Also passes the new counts to the list fragment.
                listFragment.onCountChanged(works.getCount());
            }
        }
    }

    @Override
    public void setCollected(boolean isCollected) {
        if (!isViewDestroyed()) {
            // Only shows a toast. The like display itself is updated in setLiked.
            if (isCollected) {
                UiUtils.showToast(getActivity(), R.string.base_collect_success);
            } else {
                UiUtils.showToast(getActivity(), R.string.base_collect_cancel_success);
            }
        }
    }

    /**
     * Message posted on EventBus to reload or update this screen. eventType picks the case, while
     * blogId and bookId are set separately and stay 0 when not set.
     */
    public static class BlogEvent {
        public static final int TYPE_UPDATE = 2;
        public static final int TYPE_DELETE = 3;

        public static final int TYPE_RELOAD = 1;
        int blogId;
        int bookId;
        int eventType;
        List<Object> payload;

        public BlogEvent(int eventType) {
            this.eventType = eventType;
        }

        public void setBookId(int bookId) {
            this.bookId = bookId;
        }

        public void setBlogId(int blogId) {
            this.blogId = blogId;
        }

        public void setPayload(List<Object> payload) {
            this.payload = payload;
        }
    }
}
