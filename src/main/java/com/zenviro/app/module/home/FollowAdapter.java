/*
 * Renders a mixed feed of books, blogs and topics in a RecyclerView, with one layout and view
 * holder per kind. getDataViewType picks the kind from each item's class, and createDataViewHolder
 * inflates the matching layout. bindDataViewHolder casts the holder and the item and hands them to
 * bindBook, bindBlog or bindTopic, which fill in author, time, text, counts and tags. Each holder
 * listens for clicks on its row and on chosen child views, and passes the clicked view and row
 * position to the inherited host listener.
 */
package com.zenviro.app.module.home;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenviro.app.R;
import com.zenviro.app.base.EmptyStateAdapter;
import com.zenviro.app.data.bean.Blog;
import com.zenviro.app.data.bean.Book;
import com.zenviro.app.data.bean.Count;
import com.zenviro.app.data.bean.Tag;
import com.zenviro.app.data.bean.Topic;
import com.zenviro.app.data.bean.User;
import com.zenviro.app.util.ImageLoader;
import com.zenviro.app.view.ViewHelper;
import com.zenviro.app.view.customview.FlowLayout;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

/**
 * The context, item list and type constants are protected so subclasses can reuse the binders and
 * the class-to-type mapping.
 */
public class FollowAdapter extends EmptyStateAdapter {
    protected  Context context;
    /**
     * Held by reference, not copied, so binding reads whatever the caller's list holds at that
     * moment. It may be null, which getDataCount treats as empty.
     */
    protected List<Object> items;
    /**
     * Placeholder loaded once in the constructor and passed to every book and blog cover load.
     */
    private Drawable defaultCover;
    /**
     * View type ids. TYPE_BLOG is also the fallback for any item that is neither a Book nor a
     * Topic.
     */
    protected static final int TYPE_BOOK = 0;
    protected static final int TYPE_BLOG = 1;
    protected static final int TYPE_TOPIC = 2;

    public FollowAdapter(Context context, List<Object> items) {
        this.context = context;
        this.items = items;
        defaultCover = context.getResources().getDrawable(R.mipmap.book_default);
    }

    @Override
    public int getDataViewType(int position) {
        Object item = items.get(position);
        // Example: a Book gives 0 and a Topic gives 2. A Blog, a null entry or any other object
        // gives 1, so all of them get the blog layout.
        return item instanceof Book ? TYPE_BOOK : item instanceof Topic ? TYPE_TOPIC : TYPE_BLOG;
    }

    @Override
    public RecyclerView.ViewHolder createDataViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder;
        if (viewType == TYPE_BOOK) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_follow_book, parent, false);
            viewHolder = new BookViewHolder(view);
        } else if (viewType == TYPE_TOPIC) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_follow_topic, parent, false);
            viewHolder = new TopicViewHolder(view);
        } else {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_follow_blog, parent, false);
            viewHolder = new BlogViewHolder(view);
        }
        return viewHolder;
    }

    @Override
    public void bindDataViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        Object item = items.get(position);
        if (viewHolder instanceof BookViewHolder) {
            BookViewHolder holder = (BookViewHolder) viewHolder;
            Book book = (Book) item;
            if (book != null) {
                bindBook(holder, book);
            }
        } else if (viewHolder instanceof TopicViewHolder) {
            TopicViewHolder holder = (TopicViewHolder) viewHolder;
            Topic topic = (Topic) item;
            if (topic != null) {
                bindTopic(holder, topic);
            }
        } else {
            BlogViewHolder holder = (BlogViewHolder) viewHolder;
            Blog blog = (Blog) item;
            if (blog != null) {
                bindBlog(holder, blog);
            }
        }
    }

    /**
     * Every view is set on each call, including the cleared chapter and the status visibility,
     * because holders are recycled and would otherwise keep values from an earlier book.
     */
    protected void bindBook(BookViewHolder holder, Book book) {
        User user = book.getAuthor();
        holder.userName.setText(user.getNickname());
        ImageLoader.loadAvatar(context, user, holder.avatar);
        holder.title.setText(book.getTitle());
        Blog blog = book.getFirstBlog();
        // With a first blog, the row shows that blog's title and summary. Without one, the chapter
        // line is emptied and the book's own description fills the content.
        if (blog != null) {
            holder.chapter.setText(blog.getDisplayTitle());
            holder.content.setText(blog.getSummary());
        } else {
            holder.chapter.setText("");
            holder.content.setText(book.getDescription());
        }
        holder.time.setText(ImageLoader.formatTime(book.getCreateTime()));
        ImageLoader.loadImage(context, book.getCover(), holder.picture, defaultCover);
        Count count = book.getCount();
        // Concatenating with an empty string makes a String, so setText(CharSequence) is used; a
        // bare int would go to setText(int), which reads it as a string resource id.
        holder.like.setText("" + count.getFavCount());
        holder.comment.setText("" + count.getReplyCount());
        // The like icon follows the current user's favorited state and is placed as the left
        // compound drawable of the count.
        holder.like.setCompoundDrawables(ImageLoader.getDrawable(count.isFavorited() ? R.mipmap.liked : R.mipmap.like),
                null, null, null);
        bindTags(holder.tags, book.getTags());
        if (book.isCompleted()) {
            holder.status.setVisibility(View.VISIBLE);
        } else {
            holder.status.setVisibility(View.GONE);
        }
    }

    /**
     * Title and cover are optional: an empty or null value hides its view. Both branches set
     * visibility so that a recycled row does not keep an earlier blog's state.
     */
    protected void bindBlog(BlogViewHolder holder, Blog blog) {
        User user = blog.getAuthor();
        holder.userName.setText(user.getNickname());
        ImageLoader.loadAvatar(context, user, holder.avatar);
        String content = blog.getSummary();
        holder.content.setText(content);
        holder.time.setText(ImageLoader.formatTime(blog.getCreateTime()));
        String title = blog.getTitle();
        if (TextUtils.isEmpty(title)) {
            holder.title.setVisibility(View.GONE);
        } else {
            holder.title.setVisibility(View.VISIBLE);
            holder.title.setText(title);
        }
        // Only a non-empty cover is handed to the image loader, together with defaultCover.
        if (!TextUtils.isEmpty(blog.getCover())) {
            holder.picture.setVisibility(View.VISIBLE);
            ImageLoader.loadImage(context, blog.getCover(), holder.picture, defaultCover);
        } else {
            holder.picture.setVisibility(View.GONE);
        }
        Count count = blog.getCount();
        holder.like.setText("" + count.getFavCount());
        holder.comment.setText("" + count.getReplyCount());
        holder.like.setCompoundDrawables(
                ImageLoader.getDrawable(count.isFavorited() ? R.mipmap.liked : R.mipmap.like),
                null, null, null);
        bindTags(holder.tags, blog.getTags());
    }

    /**
     * Topics have no picture, like count or comment count; the reply count is shown through a
     * formatted string instead.
     */
    protected void bindTopic(TopicViewHolder holder, Topic topic) {
        User user = topic.getAuthor();
        holder.userName.setText(user.getNickname());
        ImageLoader.loadAvatar(context, user, holder.avatar);
        holder.time.setText(ImageLoader.formatTime(topic.getCreateTime()));
        holder.title.setText(topic.getTitle());
        holder.desc.setText(topic.getSummary());
        Count count = topic.getCount();
        // The reply count is formatted into the topic_joincnt string resource.
        holder.joinCount.setText(context.getString(R.string.topic_joincnt, count.getReplyCount()));
        bindTags(holder.tags, topic.getTags());
    }
    // 填充标签
    private void bindTags(FlowLayout layout, List<Tag> list) {
        ViewHelper.populateTags(context, layout, list);
    }

    @Override
    public int getDataCount() {
        // A null list counts as zero items instead of throwing.
        return items == null ? 0 : items.size();
    }


    /**
     * Looks up every child view once at creation, so binding only sets values. The row, avatar,
     * like and comment views share one listener, so the host tells them apart by the view it
     * receives.
     */
    public class BookViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        CircleImageView avatar;
        TextView userName;
        TextView time;
        ImageView picture;
        TextView title;
        TextView content;
        TextView chapter;
        TextView like;
        TextView comment;
        TextView status;
        FlowLayout tags;

        public BookViewHolder(View itemView) {
            super(itemView);
            itemView.setOnClickListener(this);
            avatar = (CircleImageView) itemView.findViewById(R.id.iv_user_icon);
            userName = (TextView) itemView.findViewById(R.id.tv_user_name);
            time = (TextView) itemView.findViewById(R.id.tv_time);
            picture = (ImageView) itemView.findViewById(R.id.iv_pic);
            title = (TextView) itemView.findViewById(R.id.tv_title);
            content = (TextView) itemView.findViewById(R.id.tv_content);
            chapter = (TextView) itemView.findViewById(R.id.tv_chapter);
            like = (TextView) itemView.findViewById(R.id.tv_like);
            comment = (TextView) itemView.findViewById(R.id.tv_comment);
            status = (TextView) itemView.findViewById(R.id.tv_status);
            tags = (FlowLayout) itemView.findViewById(R.id.ll_tags);
            avatar.setOnClickListener(this);
            like.setOnClickListener(this);
            comment.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // With no host set, the click is dropped. Otherwise getAdapterPosition is forwarded as
            // is, which is RecyclerView.NO_POSITION (-1) while the row's position is pending an
            // update.
            if (host != null) {
                host.onItemClick(view, getAdapterPosition());
            }
        }
    }

    /**
     * Same fields as the book holder minus chapter and status, with the same four click targets.
     */
    public class BlogViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        CircleImageView avatar;
        TextView userName;
        TextView time;
        ImageView picture;
        TextView title;
        TextView content;
        TextView like;
        TextView comment;
        FlowLayout tags;

        public BlogViewHolder(View itemView) {
            super(itemView);
            itemView.setOnClickListener(this);
            avatar = (CircleImageView) itemView.findViewById(R.id.iv_user_icon);
            userName = (TextView) itemView.findViewById(R.id.tv_user_name);
            time = (TextView) itemView.findViewById(R.id.tv_time);
            picture = (ImageView) itemView.findViewById(R.id.iv_pic);
            title = (TextView) itemView.findViewById(R.id.tv_title);
            content = (TextView) itemView.findViewById(R.id.tv_content);
            like = (TextView) itemView.findViewById(R.id.tv_like);
            comment = (TextView) itemView.findViewById(R.id.tv_comment);
            tags = (FlowLayout) itemView.findViewById(R.id.ll_tags);
            avatar.setOnClickListener(this);
            like.setOnClickListener(this);
            comment.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            if (host != null) {
                host.onItemClick(view, getAdapterPosition());
            }
        }
    }

    /**
     * Only the row and the avatar report clicks, since topics have no like or comment views.
     */
    public class TopicViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        CircleImageView avatar;
        TextView userName;
        TextView time;
        TextView title;
        TextView joinCount;
        TextView desc;
        FlowLayout tags;

        public TopicViewHolder(View itemView) {
            super(itemView);
            itemView.setOnClickListener(this);
            avatar = (CircleImageView) itemView.findViewById(R.id.iv_user_icon);
            userName = (TextView) itemView.findViewById(R.id.tv_user_name);
            time = (TextView) itemView.findViewById(R.id.tv_time);
            title = (TextView) itemView.findViewById(R.id.tv_title);
            joinCount = (TextView) itemView.findViewById(R.id.tv_joincnt);
            desc = (TextView) itemView.findViewById(R.id.tv_desc);
            tags = (FlowLayout) itemView.findViewById(R.id.ll_tags);
            avatar.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            if (host != null) {
                host.onItemClick(view, getAdapterPosition());
            }
        }
    }
}
