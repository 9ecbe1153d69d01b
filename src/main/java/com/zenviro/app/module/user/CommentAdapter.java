/*
 * Shows a user's comment history in a RecyclerView, one row per CommentRecord.
 * createDataViewHolder inflates the row, and bindDataViewHolder fills in the time, the comment
 * text and the commented work's title and summary. It then writes a type line: either a reply line
 * whose nickname is a tappable UserSpan, or a published-on line naming the kind of work. Row taps
 * go to the host's onItemClick with the row's adapter position.
 */
package com.zenviro.app.module.user;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zenviro.app.R;
import com.zenviro.app.base.EmptyStateAdapter;
import com.zenviro.app.data.bean.Blog;
import com.zenviro.app.data.bean.Book;
import com.zenviro.app.data.bean.Comment;
import com.zenviro.app.data.bean.CommentRecord;
import com.zenviro.app.data.bean.Topic;
import com.zenviro.app.data.bean.TopicAnswer;
import com.zenviro.app.data.bean.User;
import com.zenviro.app.data.bean.Works;
import com.zenviro.app.data.session.UserSession;
import com.zenviro.app.util.ImageLoader;

import java.util.List;

public class CommentAdapter extends EmptyStateAdapter {
    /**
     * Every element must be a CommentRecord or null, because bindDataViewHolder casts it without
     * checking.
     */
    protected List<Object> items;
    protected Context context;

    public CommentAdapter(Context context, List<Object> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public RecyclerView.ViewHolder createDataViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_mylist, parent, false);
        return new CommentHolder(v);
    }

    @Override
    public void bindDataViewHolder(RecyclerView.ViewHolder holder, int position) {
        CommentHolder h = (CommentHolder) holder;
        CommentRecord r = (CommentRecord) items.get(position);
        if (r != null) {
            h.timeView.setText(ImageLoader.formatTime(r.getTime()));
            Comment c = r.getComment();
            if (c != null) {
                h.commentView.setText(c.getContent());
                Works w = r.getWorks();
                if (w != null) {
                    // Book rows force the title visible because a recycled row may have had it
                    // hidden by a Blog with no title.
                    if (w instanceof Book) {
                        h.titleView.setVisibility(View.VISIBLE);
                        h.titleView.setText(((Book) w).getTitle());
                        h.descView.setText(((Book) w).getDescription());
                    } else if (w instanceof Blog) {
                        String title = ((Blog) w).getTitle();
                        // An untitled blog gets its title view set to GONE rather than INVISIBLE,
                        // so it takes no space in the row.
                        if (TextUtils.isEmpty(title)) {
                            h.titleView.setVisibility(View.GONE);
                        } else {
                            h.titleView.setVisibility(View.VISIBLE);
                            h.titleView.setText(title);
                        }
                        h.descView.setText(((Blog) w).getSummary());
                    }
                    StringBuffer buffer = new StringBuffer();
                    String workType;
                    // A reply line is used only when the comment has a positive reply id and its
                    // target passes UserSession.isValidUser; otherwise the line names the kind of
                    // work.
                    if (c.getReplyId() > 0 && UserSession.isValidUser(c.getReplyTo())) { // reply
                        buffer.append(context.getString(R.string.comment_reply)+"  ");
                        // The span offsets bracket just the nickname. With a 2-character reply
                        // label, the label plus two spaces ends at 4, so a nickname "amy" spans 4
                        // to 7.
                        int username_start = buffer.length();
                        User replyTo = c.getReplyTo();
                        buffer.append(replyTo.getNickname());
                        int username_end = buffer.length();
                        ClickableSpan span = createUserSpan(c.getReplyTo());
                        // Spans go on a SpannableString copy of the buffer; EXCLUSIVE_EXCLUSIVE
                        // stops them from growing if text is inserted at either edge.
                        SpannableString s = new SpannableString(buffer);
                        s.setSpan(span, username_start, username_end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        int color = context.getResources().getColor(R.color.main_light_color);
                        ForegroundColorSpan fcs = new ForegroundColorSpan(color);
                        s.setSpan(fcs, username_start, username_end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        // Without LinkMovementMethod the TextView would not deliver taps to the
                        // ClickableSpan.
                        h.typeView.setMovementMethod(LinkMovementMethod.getInstance());
                        h.typeView.setText(s);
                    } else {
                        // The checks run in this order, so any work that is not a Book, Topic or
                        // TopicAnswer, a Blog included, gets the blog label.
                        if (w instanceof Book) {
                            workType = context.getString(R.string.base_works);
                        } else if(w instanceof Topic){
                            workType = context.getString(R.string.base_topic);
                        } else if(w instanceof TopicAnswer){
                            workType = context.getString(R.string.topic_discuss);
                        } else {
                            workType = context.getString(R.string.base_blog);
                        }
                        // comment_publish is a format string, and the work label fills its
                        // placeholder.
                        buffer.append(context.getString(R.string.comment_publish, workType));
                        h.typeView.setText(buffer);
                    }
                }
            }
        }
    }

    @Override
    public int getDataCount() {
        // A null list counts as empty rather than failing.
        return items == null ? 0 : items.size();
    }

    /**
     * Each call makes a new span bound to this adapter; UserSpan reads the adapter's context when
     * it is tapped.
     */
    private ClickableSpan createUserSpan(User user) {
        return new UserSpan(this, user);
    }

    /**
     * Holds the five text views of one row; the whole row is the click target.
     */
    public class CommentHolder extends RecyclerView.ViewHolder
            implements View.OnClickListener {
        TextView timeView;
        TextView typeView;
        TextView commentView;
        TextView titleView;
        TextView descView;

        public CommentHolder(View itemView) {
            super(itemView);
            itemView.setOnClickListener(this);
            timeView = (TextView) itemView.findViewById(R.id.tv_time);
            typeView = (TextView) itemView.findViewById(R.id.tv_type);
            commentView = (TextView) itemView.findViewById(R.id.tv_comment);
            titleView = (TextView) itemView.findViewById(R.id.tv_title);
            descView = (TextView) itemView.findViewById(R.id.tv_desc);
        }

        @Override
        public void onClick(View v) {
            // host is inherited, and taps are ignored while it is unset. getAdapterPosition gives
            // the row's current place, which can be NO_POSITION (-1) while an update is pending.
            if (host != null) {
                host.onItemClick(v, getAdapterPosition());
            }
        }
    }
}
