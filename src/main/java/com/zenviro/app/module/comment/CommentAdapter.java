/*
 * Feeds a RecyclerView with comment rows, optionally preceded by one header holder supplied by the
 * caller. When a header is set, it takes position 0 and each comment index shifts down by one.
 * getDataCount, getDataViewType, createDataViewHolder, bindDataViewHolder and the click handler
 * all branch on whether headerHolder is set, so setting it changes the count and index mapping of
 * every row. bindComment builds each row's text as a SpannableString, where a reply target's name
 * is colored and clickable. CommentViewHolder sends avatar taps to the author's page and other
 * button taps to host with the comment index.
 */
package com.zenviro.app.module.comment;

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
import android.widget.ImageView;
import android.widget.TextView;

import com.zenviro.app.R;
import com.zenviro.app.base.EmptyStateAdapter;
import com.zenviro.app.data.bean.Comment;
import com.zenviro.app.data.bean.User;
import com.zenviro.app.data.session.UserSession;
import com.zenviro.app.util.ImageLoader;
import com.zenviro.app.util.Navigator;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class CommentAdapter extends EmptyStateAdapter {
    private static final int HEADER_TYPE = 0;
    private static final int ITEM_TYPE = 1;
    Context context;
    private List<Comment> comments;  // 绑定的数据
    /**
     * When non-null, this single caller-built holder is returned for HEADER_TYPE instead of
     * inflating a layout, and getDataCount counts it as one extra row.
     */
    private RecyclerView.ViewHolder headerHolder;

    public void setHeaderHolder(RecyclerView.ViewHolder headerHolder) {
        this.headerHolder = headerHolder;
    }

    public CommentAdapter(Context context, List<Comment> comments) {
        this.context = context;
        this.comments = comments;
    }

    @Override
    public int getDataViewType(int position) {
        return isHeaderPosition(position) ? HEADER_TYPE : ITEM_TYPE;
    }

    private boolean isHeaderPosition(int position) {
        // Position 0 is the header only when one is set; without it, position 0 is the first
        // comment.
        return position == 0 && headerHolder != null;
    }

    @Override
    public RecyclerView.ViewHolder createDataViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        if (viewType == HEADER_TYPE) {
            holder = headerHolder;
        } else {
            View view = LayoutInflater.from(context).inflate(R.layout.item_comment, parent, false);
            holder = new CommentViewHolder(view);
        }
        return holder;
    }

    @Override
    public void bindDataViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Identity comparison skips the header holder, whose content is not bound by this adapter.
        if (holder != headerHolder) {
            // Example: with a header, position 3 reads comments.get(2); without one,
            // comments.get(3).
            int index = headerHolder != null ? position - 1 : position;
            bindComment((CommentViewHolder) holder, comments.get(index));
        }
    }

    private void bindComment(CommentViewHolder holder, Comment comment) {
        User author = comment.getAuthor();
        // 作者信息
        if (UserSession.isValidUser(author)) {
            ImageLoader.loadAvatar(context, author, holder.avatarView);
            holder.nameView.setText(author.getNickname());
        } else {
            ImageLoader.loadAvatar(context, null, holder.avatarView);
            holder.nameView.setText("");
        }
        // 时间
        holder.timeView.setText(ImageLoader.formatTime(comment.getTime()));
        // 回复
        StringBuffer stringBuffer = new StringBuffer();
        // These stay 0 and replyName stays empty when there is no valid reply target, and the span
        // steps below test replyName to decide whether to style anything.
        int replyStart = 0;
        int replyEnd = 0;
        String replyName = "";
        User replyTo = comment.getReplyTo();
        if (UserSession.isValidUser(replyTo)) {
            stringBuffer.append(context.getString(R.string.comment_reply));
            // Offsets come from the buffer length around the nickname: a prefix of length 2 and
            // the nickname "Ann" give replyStart 2 and replyEnd 5, so spans cover exactly the
            // name.
            replyStart = stringBuffer.length();
            replyName = replyTo.getNickname();
            stringBuffer.append(replyName);
            replyEnd = stringBuffer.length();
            stringBuffer.append(" : ");
        }
        // 评论内容
        stringBuffer.append(comment.getContent());
        SpannableString spannableString = new SpannableString(stringBuffer);
        // The gray span covers the prefix from 0 to replyStart. It is skipped when the nickname is
        // empty, even though the prefix was still appended.
        if (!TextUtils.isEmpty(replyName)) {
            spannableString.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.light_gray)), 0, replyStart, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE); // "回复"的字样为灰色
        }
        // 回复名字
        if (!TextUtils.isEmpty(replyName)) { // 回复名字为指定颜色，可点击
            // The end is exclusive, so the " : " separator after the name gets neither the click
            // nor the color.
            spannableString.setSpan(createUserSpan(replyTo), replyStart, replyEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableString.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.main_light_color)), replyStart, replyEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        // ClickableSpan only receives taps when the TextView has LinkMovementMethod.
        holder.contentView.setMovementMethod(LinkMovementMethod.getInstance());
        holder.contentView.setText(spannableString);
        // 按钮
        if (UserSession.isCurrentUser(author)) {
            holder.commentButton.setVisibility(View.GONE);
            holder.moreButton.setImageResource(R.mipmap.base_delete);
            holder.moreButton.setContentDescription(context.getString(R.string.base_delete));
        } else {
            holder.commentButton.setVisibility(View.VISIBLE);
            holder.moreButton.setImageResource(R.mipmap.comment_report);
            holder.moreButton.setContentDescription(context.getString(R.string.base_report));
        }
    }

    private ClickableSpan createUserSpan(User author) {
        return new UserClickableSpan(this, author);
    }

    @Override
    public int getDataCount() {
        if (headerHolder != null) {
            // The header adds one row even when comments is null, e.g. 4 comments plus a header
            // give 5.
            return comments == null ? 1 : comments.size() + 1;
        }
        return comments == null ? 0 : comments.size();
    }

    public class CommentViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        ImageView moreButton;
        ImageView commentButton;
        TextView contentView;
        CircleImageView avatarView;
        TextView nameView, timeView;

        public CommentViewHolder(View view) {
            super(view);
            moreButton = (ImageView) view.findViewById(R.id.iv_more);
            commentButton = (ImageView) view.findViewById(R.id.iv_comment);
            contentView = (TextView) view.findViewById(R.id.tv_content);
            avatarView = (CircleImageView) view.findViewById(R.id.iv_user_icon);
            nameView = (TextView) view.findViewById(R.id.tv_name);
            timeView = (TextView) view.findViewById(R.id.tv_time);

            avatarView.setOnClickListener(this);
            moreButton.setOnClickListener(this);
            commentButton.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // getAdapterPosition counts the header row, so it is decremented to index into
            // comments.
            int pos = getAdapterPosition();
            if (headerHolder != null) {
                pos--;
            }
            // With no host set, every tap is ignored, avatar taps included.
            if (host != null) {
                if (v.getId() == R.id.iv_user_icon) { // 点击头像
                    User user = comments.get(pos).getAuthor();
                    if (UserSession.isValidUser(user)) {
                        Navigator.openUserPage(context, user.getUserId());
                    }
                } else {
                    // The more and reply buttons pass the comment index, not the adapter position,
                    // to the host.
                    host.onItemClick(v, pos);
                }
            }
        }
    }
}
