/*
 * Shows one blog's detail as a comment list whose first row is a header view built here and filled
 * from the current Blog. setBlog or refreshBlog stores the blog and runs updateHeader, which fills
 * the author, text, first picture, tags, follow button and hot count. refreshBlog also resets
 * paging and starts the first comment load. After each load, updateNoCommentView toggles the "no
 * comments" text and the list divider. The follow button goes through FollowPresenter, whose
 * setFollowed callback redraws the header, and onCountChanged refreshes only the hot count.
 */
package com.zenviro.app.module.works.widget;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;
import com.zenviro.app.R;
import com.zenviro.app.base.EmptyStateAdapter;
import com.zenviro.app.data.bean.Blog;
import com.zenviro.app.data.bean.Count;
import com.zenviro.app.data.bean.Follow;
import com.zenviro.app.data.bean.User;
import com.zenviro.app.data.bean.Works;
import com.zenviro.app.data.session.UserSession;
import com.zenviro.app.module.comment.CommentAdapter;
import com.zenviro.app.module.comment.widget.CommentListFragment;
import com.zenviro.app.module.works.presenter.FollowPresenter;
import com.zenviro.app.module.works.view.FollowView;
import com.zenviro.app.util.DisplayUtil;
import com.zenviro.app.util.ImageLoader;
import com.zenviro.app.util.Navigator;
import com.zenviro.app.util.UiUtils;
import com.zenviro.app.view.ViewHelper;
import com.zenviro.app.view.customview.FlowLayout;
import com.zenviro.app.view.customview.ImageTextView;
import com.zenviro.app.view.decoration.DividerItemDecoration;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;

public class BlogDetailListFragment extends CommentListFragment implements FollowView {
    private Blog blog;
    HeaderHolder header;
    private DividerItemDecoration divider;
    /**
     * Read by updateHeader each time it runs, so call setShowTags before setBlog or refreshBlog
     * for it to take effect.
     */
    private boolean showTags = true;
    /**
     * Picasso holds a Target only weakly, so this field keeps the cover target alive until its
     * load completes.
     */
    private Target picTarget;
    private FollowPresenter followPresenter;

    public void setShowTags(boolean showTags) {
        this.showTags = showTags;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The presenter is created before updateHeader so the follow button's click handler has a
        // presenter to call.
        followPresenter = new FollowPresenter(this);
        // Builds the header view even while blog is still null; updateHeader returns early after
        // inflating, and a later setBlog fills it in.
        updateHeader();
    }

    @Override
    protected boolean isAutoLoad() {
        // With auto-load off, comments are fetched only when refreshBlog calls loadData.
        return false;
    }

    public void setBlog(Blog b) {
        blog = b;
        // A blog with likes never shows tags, whatever setShowTags chose; updateHeader checks it
        // for each blog set.
        updateHeader();
    }

    /**
     * Stores the blog, redraws the header, then restarts comment paging from page 1 for this
     * works.
     */
    public void refreshBlog(Blog b) {
        setBlog(b);

        setPageCount(0);
        works = b;
        page = 1;
        loadData(true, 1);
    }

    @Override
    protected RecyclerView.ItemDecoration createItemDecoration() {
        divider = new DividerItemDecoration(getActivity(), DividerItemDecoration.VERTICAL,
                R.drawable.shape_divider_list_grey);
        // The divider starts 50dp in from the left edge.
        divider.setStartOffset((int) UiUtils.dpToPx(getResources(), 50));
        // Keeps any divider off the header row.
        divider.hideFirstItemDivider();
        return divider;
    }

    @Override
    protected EmptyStateAdapter createAdapter() {
        contentLayout.setBackgroundColor(getResources().getColor(R.color.bg_color));
        recyclerView.setBackgroundColor(getResources().getColor(R.color.white));
        // The divider starts off the list; updateNoCommentView adds it back once comments are
        // loaded.
        recyclerView.removeItemDecoration(divider);
        CommentAdapter adapter = new CommentAdapter(getActivity(), items);
        // The adapter shows this holder's view as its header row, so the header must already
        // exist, which onCreate makes sure of.
        adapter.setHeaderHolder(header);
        adapter.setHost(getItemListener());

        return adapter;
    }

    private Target createPicTarget(final String url) {
        return new BlogCoverTarget(this, url);
    }

    private void updateHeader() {
        // The header is inflated only once; later calls reuse the same holder and only rebind its
        // views.
        if (header == null) {
            // Inflated with no parent, because the adapter places this view as its header row; the
            // params keep it as wide as the list.
            View v = LayoutInflater.from(getActivity()).inflate(R.layout.header_blogdetail, null, false);
            v.setLayoutParams(new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT,
                    RecyclerView.LayoutParams.WRAP_CONTENT));
            header = new HeaderHolder(v);
        }
        if (this.blog == null) {
            return;
        }
        if (this.blog.isPrivate()) {
            header.privateView.setVisibility(View.VISIBLE);
        } else {
            header.privateView.setVisibility(View.GONE);
        }
        User author = this.blog.getAuthor();
        // Avatar and name are set only for a valid author; for an invalid one the views keep
        // whatever they showed before.
        if (UserSession.isValidUser(author)) {
            ImageLoader.loadAvatar(getActivity(), author, header.avatarView);
            header.nameView.setText(author.getNickname());
        }
        header.timeView.setText(ImageLoader.formatTime(this.blog.getCreateTime()));

        header.contentView.setImageTextContent(blog.getContent());
        // Picture handling only applies when mime is 0. For any other mime the count badge and
        // imagesLayout are hidden.
        if (this.blog.getType() == Works.TYPE_PIC) {

            ArrayList<String> pics = this.blog.getPictures();
            // A picture blog with a null or empty list hides the whole images area.
            if (pics != null && pics.size() > 0) {
                header.imagesLayout.setVisibility(View.VISIBLE);
                // The count badge appears only for two or more pictures; for example, 3 pictures
                // shows "3".
                if (pics.size() > 1) {
                    header.picCountView.setVisibility(View.VISIBLE);
                    header.picCountView.setText("" + pics.size());
                } else {
                    header.picCountView.setVisibility(View.GONE);
                }
                String firstPic = pics.get(0);
                // An empty first URL hides the picture but leaves the images area visible.
                if (TextUtils.isEmpty(firstPic)) {
                    header.picView.setVisibility(View.GONE);
                } else {
                    header.picView.setVisibility(View.VISIBLE);
                    // Adds a size suffix to the URL; on a 1080x1920 screen it becomes firstPic +
                    // "@1080w_2880h", since the height is 1.5 times the screen height cast to int.
                    String url = firstPic + "@" + DisplayUtil.getScreenWidth(getActivity()) + "w_" + (int) (DisplayUtil.getScreenHeight
                            (getActivity()) * 1.5) + "h";
                    picTarget = createPicTarget(url);
                    // A target height of 0 makes Picasso scale the height to match the screen
                    // width while keeping the aspect ratio.
                    Picasso.with(getActivity()).load(url).resize(DisplayUtil.getScreenWidth(getActivity()), 0).into(picTarget);

                }
            } else {
                header.imagesLayout.setVisibility(View.GONE);
            }
        } else {
            header.picCountView.setVisibility(View.GONE);
            header.imagesLayout.setVisibility(View.GONE);
        }
        // Tags are filled only when showTags is on and the blog has no book; otherwise the tag row
        // is emptied and laid out again.
        if (showTags && !this.blog.hasBook()) {
            ViewHelper.populateTags(getActivity(), header.tagsLayout, this.blog.getTags());
        } else {
            header.tagsLayout.removeAllViews();
            header.tagsLayout.requestLayout();
        }
        // Runs on every rebind so the no-comment text and divider match the current items.
        updateNoCommentView();
        // The author cannot follow themselves, so the button is hidden for the signed-in user.
        if (UserSession.isCurrentUser(this.blog.getAuthor())) {
            header.followButton.setVisibility(View.GONE);
        } else {
            header.followButton.setVisibility(View.VISIBLE);
            // Follow state comes from the author's Follow object, so a later setFollowed redraws
            // the button from that object.
            Follow follow = this.blog.getAuthor().getFollow();
            ViewHelper.setFollowStyle(header.followButton, follow.isFollowing());
        }
        updateHotCount();
    }

    private void updateHotCount() {
        // Safe to call before a blog is set or before the header exists; it then does nothing.
        if (header == null || blog == null) return;
        header.hotView.setText(getString(R.string.base_hot, blog.getCount().getHotCount()));
    }

    @Override
    protected void onListLoaded() {
        super.onListLoaded();
        // Runs after the base class handles the loaded page, so items already holds the new
        // comments.
        updateNoCommentView();
    }

    private void updateNoCommentView() {
        // A null or empty list counts as "no comments".
        if (items == null || items.size() == 0) {
            recyclerView.removeItemDecoration(divider);
            header.noCommentView.setVisibility(View.VISIBLE);
        } else {
            // Called after every load; removed first so the divider is never stacked.
            recyclerView.removeItemDecoration(divider);
            recyclerView.addItemDecoration(divider);
            header.noCommentView.setVisibility(View.GONE);
        }
    }


    /**
     * Holds the header's views and handles clicks on the avatar, follow button and cover picture.
     */
    public class HeaderHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        CircleImageView avatarView;
        TextView nameView;
        TextView timeView;
        TextView followButton;
        ImageTextView contentView;
        ImageView picView;
        FlowLayout tagsLayout;
        TextView picCountView;
        TextView privateView;
        RelativeLayout imagesLayout;
        TextView noCommentView;
        TextView hotView;

        public HeaderHolder(View itemView) {
            super(itemView);
            avatarView = (CircleImageView) itemView.findViewById(R.id.iv_user_icon);
            nameView = (TextView) itemView.findViewById(R.id.tv_name);
            timeView = (TextView) itemView.findViewById(R.id.tv_time);
            followButton = (TextView) itemView.findViewById(R.id.btn_follow);
            contentView = (ImageTextView) itemView.findViewById(R.id.tv_content);
            picView = (ImageView) itemView.findViewById(R.id.iv_pic);
            tagsLayout = (FlowLayout) itemView.findViewById(R.id.ll_tags);
            picCountView = (TextView) itemView.findViewById(R.id.tv_piccnt);
            privateView = (TextView) itemView.findViewById(R.id.tv_private);
            imagesLayout = (RelativeLayout) itemView.findViewById(R.id.rl_images);
            noCommentView = (TextView) itemView.findViewById(R.id.tv_no_comment);
            avatarView.setOnClickListener(this);
            followButton.setOnClickListener(this);
            picView.setOnClickListener(this);
            hotView = (TextView) itemView.findViewById(R.id.tv_hot);
            // Shows a hot count of 0 until updateHotCount runs with the blog's count.
            hotView.setText(getString(R.string.base_hot, 0));
        }

        @Override
        public void onClick(View v) {
            int id = v.getId();
            switch (id) {
                case R.id.iv_user_icon:
                    User user = blog.getAuthor();
                    if (UserSession.isValidUser(user)) {
                        Navigator.openUserPage(getActivity(), user.getUserId());
                    }
                    break;
                case R.id.btn_follow:
                    // Follow is toggled only when needLogin returns false.
                    if (!Navigator.needLogin(getActivity())) {
                        followUser();
                    }
                    break;
                case R.id.iv_pic:
                    // Opens the full picture list of the blog, not just the cover shown in the
                    // header.
                    if (blog != null) {
                        Navigator.showPictures(getActivity(), blog.getPictures());
                    }
                    break;
            }
        }
    }

    @Override
    public void setFollowed(boolean isFollowed) {
        if (!isViewDestroyed()) {
            updateHeader();
        }
    }

    /**
     * Replaces the blog's Count and redraws only the hot count text.
     */
    public void onCountChanged(Count count) {
        if (blog != null) {
            blog.setCount(count);
            updateHotCount();
        }
    }

    /**
     * Does nothing until a blog is set; otherwise it asks the presenter to toggle following the
     * blog's author.
     */
    private void followUser() {
        if (blog != null) {
            User author = blog.getAuthor();
            followPresenter.toggleFollow(author);
        }
    }
}
