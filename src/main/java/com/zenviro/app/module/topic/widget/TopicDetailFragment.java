/*
 * Shows one topic as a header row above the list of its answers, and keeps the header and counts
 * current as events arrive. The topic id comes from the arguments in onCreate, but the Topic
 * itself must be given through setTopic, which fills the header and loads the first page;
 * header-filling steps skip their work while it is null. Three presenters load answers, toggle
 * likes and toggle following of the topic author, reporting back through setLiked and setFollowed.
 * selectedAnswer, set by row taps, openWorkDetail or selectAnswer, is the only answer that update
 * and removal events can change.
 */
package com.zenviro.app.module.topic.widget;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.zenviro.app.R;
import com.zenviro.app.event.WorksUpdatedEvent;
import com.zenviro.app.base.BaseRefreshListFragment;
import com.zenviro.app.base.EmptyStateAdapter;
import com.zenviro.app.data.bean.Count;
import com.zenviro.app.data.bean.Follow;
import com.zenviro.app.data.bean.Tag;
import com.zenviro.app.data.bean.Topic;
import com.zenviro.app.data.bean.TopicAnswer;
import com.zenviro.app.data.bean.User;
import com.zenviro.app.data.bean.Works;
import com.zenviro.app.data.session.UserSession;
import com.zenviro.app.module.works.presenter.FollowPresenter;
import com.zenviro.app.module.works.presenter.WorksLikePresenter;
import com.zenviro.app.module.works.view.FollowView;
import com.zenviro.app.module.works.view.WorksLikeView;
import com.zenviro.app.module.topic.TopicAnswerAdapter;
import com.zenviro.app.module.topic.presenter.TopicAnswerListPresenter;
import com.zenviro.app.util.ImageLoader;
import com.zenviro.app.util.Navigator;
import com.zenviro.app.util.UiUtils;
import com.zenviro.app.view.ViewHelper;
import com.zenviro.app.view.customview.FlowLayout;
import com.zenviro.app.view.customview.ImageTextView;
import com.zenviro.app.view.decoration.DividerItemDecoration;
import com.zenviro.app.logging.Logger;

import de.greenrobot.event.Subscribe;
import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class TopicDetailFragment extends BaseRefreshListFragment implements WorksLikeView,
    FollowView {

  /**
   * Bundle key for the topic id; onCreate reads it with getInt.
   */
  public static final String ARG_TOPIC_ID = "topicId";

  private TopicAnswerListPresenter presenter;
  private WorksLikePresenter likePresenter;
  private FollowPresenter followPresenter;

  private int topicId;
  private Topic topic;
  private HeaderHolder header;
  private DividerItemDecoration divider;

  /**
   * Whether divider is attached, so updateCommentCount adds it only once instead of stacking
   * copies on each non-empty update.
   */
  private boolean dividerAdded = false;

  // 当前选定的回复
  Works selectedAnswer;

  public static TopicDetailFragment newInstance(Bundle bundle) {
    TopicDetailFragment fragment = new TopicDetailFragment();
    fragment.setArguments(bundle);
    return fragment;
  }

  @Override
  public void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    presenter = new TopicAnswerListPresenter(this);
    followPresenter = new FollowPresenter(this);
    likePresenter = new WorksLikePresenter(this);

    // 从参数获取话题id
    topicId = getArguments().getInt(ARG_TOPIC_ID);
    // With topic still null, this only inflates the header view and builds its holder, which
    // createAdapter and updateCommentCount use later.
    refreshHeader();
  }

  public void setTopic(Topic topic) {
    this.topic = topic;

    refreshHeader();
    // A new topic restarts the answers at page 1 as a non-refresh load.
    page = 1;
    loadData(false, page);
  }

  @Override
  protected void onReset() {
    // Cleared before the base reset so events cannot reach an answer object from the old list.
    selectedAnswer = null;
    super.onReset();
  }

  @Override
  protected boolean isLoadMoreEnabled() {
    return false;
  }

  @Override
  public void loadData(boolean isRefresh, int page) {
    presenter.loadAnswers(topicId, isRefresh, page);
  }

  @Override
  protected EmptyStateAdapter createAdapter() {
    contentLayout.setBackgroundColor(getResources().getColor(R.color.bg_color));
    recyclerView.setBackgroundColor(getResources().getColor(R.color.white));
    // Takes off the divider that createItemDecoration built; updateCommentCount attaches it again
    // once there are answers.
    recyclerView.removeItemDecoration(divider);

    TopicAnswerAdapter adapter = new TopicAnswerAdapter(getActivity(), items);
    adapter.setHeaderHolder(header);

    adapter.setHost(new TopicAnswerClickListener(this));
    return adapter;
  }

  /**
   * Remembers the listed answer with this id, so a later removal event can take its row out.
   */
  void selectAnswer(int answerId) {
    // Linear scan that keeps the first item with a matching id; if none matches, selectedAnswer
    // stays as it was. Every item is cast to Works.
    for (Object item : items) {
      if (((Works) item).getWorksId() == answerId) {
        selectedAnswer = (Works) item;
        break;
      }
    }
  }

  protected void likeWork(Works work) {
    likePresenter.toggleLike(work);
  }

  protected void openWorkDetail(Works work) {
    selectedAnswer = work;
    Navigator.openComments(getActivity(), work);
  }

  @Subscribe
  public void onEventMainThread(WorksUpdatedEvent event) {
    // A Topic update only refreshes the header's hot count, and only for this topic; any other
    // works, including a null one, is checked against the selected answer instead.
    if (event.works instanceof Topic) {
      // 话题有更新
      if (topic != null && topic.getWorksId() == event.works.getWorksId()) {
        topic.setCount(event.works.getCount());
        updateHotCount();
      }
    } else {
      // Only the selected answer takes the new counts; the whole list is redrawn because its
      // position is not tracked.
      if (selectedAnswer != null && event.works != null
          && selectedAnswer.getWorksId() == event.works.getWorksId()) {
        // 回复有更新
        selectedAnswer.setCount(event.works.getCount());
        if (adapter != null) {
          adapter.notifyDataSetChanged();
        }
      }
    }
  }

  private void updateHotCount() {
    if (header != null && topic != null) {
      header.hotText.setText(getString(R.string.base_hot, topic.getCount().getHotCount()));
    }
  }

  @Override
  public void setFollowed(boolean success) {
    // The success flag is not read; the header is rebuilt from the author's follow state, but not
    // once the view is gone.
    if (!isViewDestroyed()) {
      refreshHeader();
    }
  }

  @Override
  public void setLiked(boolean liked) {
    if (adapter != null) {
      adapter.notifyDataSetChanged();
    }
  }

  private void followAuthor() {
    // Does nothing before setTopic has run.
    if (topic != null) {
      User author = topic.getAuthor();
      followPresenter.toggleFollow(author);
    }
  }

  private void refreshHeader() {
    // The header is inflated once, lazily; with no parent the XML layout params are dropped, so
    // full width and wrap-content height are set here.
    if (header == null) {
      View headerView =
          LayoutInflater.from(getActivity()).inflate(R.layout.header_topicdetail, null, false);
      headerView.setLayoutParams(new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT,
          RecyclerView.LayoutParams.WRAP_CONTENT));
      header = new HeaderHolder(headerView);
    }

    if (topic != null) {
      User author = topic.getAuthor();
      // Avatar and name are filled only for a valid author; otherwise the views keep what they
      // showed before.
      if (UserSession.isValidUser(author)) {
        ImageLoader.loadAvatar(getActivity(), author, header.avatar);
        header.nameText.setText(author.getNickname());
      }

      header.timeText.setText(ImageLoader.formatTime(topic.getCreateTime()));

      header.contentText.setImageTextContent(topic.getContent());

      List<Tag> tags = topic.getTags();
      ViewHelper.populateTags(getActivity(), header.tagLayout, tags);

      updateCommentCount();
      // The follow button is hidden on the current user's own topic; for others its style follows
      // the author's Follow object, which must be present.
      if (UserSession.isCurrentUser(author)) {
        header.followButton.setVisibility(View.GONE);
      } else {
        header.followButton.setVisibility(View.VISIBLE);

        Follow follow = author.getFollow();
        ViewHelper.setFollowStyle(header.followButton, follow.isFollowing());
      }

      updateHotCount();
    }
  }

  @Override
  protected void onListLoaded() {
    super.onListLoaded();
    // Recounts after each load so the count text, empty hint and divider match the new list.
    updateCommentCount();
  }

  @Override
  protected RecyclerView.ItemDecoration createItemDecoration() {
    // Kept in a field so updateCommentCount can add and remove it; lines start 50dp in and none is
    // drawn above the first item.
    divider = new DividerItemDecoration(getActivity(), DividerItemDecoration.VERTICAL,
        R.drawable.shape_divider_list_grey);
    divider.setStartOffset((int) UiUtils.dpToPx(getResources(), 50));
    divider.hideFirstItemDivider();
    return divider;
  }

  private void updateCommentCount() {
    // The count is the number of listed answers; for example 3 answers attach the divider, hide
    // the empty hint and show 3 in the discuss count text, while 0 removes the divider and shows
    // the hint.
    int count = items == null ? 0 : items.size();

    // 更新"全部回复"和"暂无回复"的底部线
    if (count == 0) {
      dividerAdded = false;
      recyclerView.removeItemDecoration(divider);
      header.noCommentText.setVisibility(View.VISIBLE);
    } else {
      if (!dividerAdded) {
        recyclerView.addItemDecoration(divider);
        dividerAdded = true;
      }
      header.noCommentText.setVisibility(View.GONE);
    }

    header.commentCountText.setText(getString(R.string.topic_discuss_count, count));
  }

  @Subscribe
  public void onEventMainThread(AnswerChangeEvent event) {
    // Events for other topics are ignored; the Count is changed in place on the topic object.
    if (event.topicId == topicId) {
      Count count = topic.getCount();
      TopicAnswer answer = event.answer;
      if (event.action == AnswerChangeEvent.ACTION_ADD) {
        // Adding always raises the reply count, even when no answer object was attached.
        count.setReplyCount(count.getReplyCount() + 1);
        if (answer != null) {
          // 增加列表项
          items.add(0, answer);
          adapter.notifyDataSetChanged();
          updateCommentCount();

          // A single item means the list was empty before this add, so the post-load handling runs
          // again to leave the empty state.
          if (items.size() == 1) {
            onListLoaded();
          }

          setPageCount(1);
        }
      } else {
        if (selectedAnswer != null && answer != null) {
          Logger.debug(getClass(), "work:" + selectedAnswer.getWorksId());
          Logger.debug(getClass(), "answer:" + answer.getWorksId());
        }

        // Removal applies only when the event's answer has the selected answer's id; the selected
        // object itself is removed from items. For example, after tapping answer 42 and deleting
        // it, an event carrying id 42 drops the reply count by one and removes that row.
        if (selectedAnswer != null && answer != null
            && answer.getWorksId() == selectedAnswer.getWorksId()) {
          count.setReplyCount(count.getReplyCount() - 1);
          items.remove(selectedAnswer);
          adapter.notifyDataSetChanged();
          updateCommentCount();

          // 删除后显示为空布局
          if (items.size() == 0) {
            onListLoaded();
          }
        }
      }
    }
  }

  /**
   * Posted to report an answer added to or removed from a topic; any action other than ACTION_ADD
   * is handled as a removal, and the answer is optional, set through setAnswer.
   */
  public static class AnswerChangeEvent {
    public static final int ACTION_ADD = 0;
    public static final int ACTION_REMOVE = 1;

    int topicId;
    int action;
    TopicAnswer answer;

    public AnswerChangeEvent(int topicId, int action) {
      this.topicId = topicId;
      this.action = action;
    }

    public void setAnswer(TopicAnswer answer) {
      this.answer = answer;
    }
  }

  /**
   * Looks up the header views once and handles taps on the avatar and the follow button.
   */
  public class HeaderHolder extends RecyclerView.ViewHolder
      implements View.OnClickListener {

    CircleImageView avatar;
    TextView nameText;
    TextView timeText;
    TextView followButton;
    ImageTextView contentText;
    FlowLayout tagLayout;
    TextView commentCountText;
    TextView noCommentText;
    TextView hotText;

    public HeaderHolder(View itemView) {
      super(itemView);

      avatar = (CircleImageView) itemView.findViewById(R.id.iv_user_icon);
      nameText = (TextView) itemView.findViewById(R.id.tv_name);
      timeText = (TextView) itemView.findViewById(R.id.tv_time);
      followButton = (TextView) itemView.findViewById(R.id.btn_follow);
      contentText = (ImageTextView) itemView.findViewById(R.id.tv_content);
      tagLayout = (FlowLayout) itemView.findViewById(R.id.ll_tags);
      commentCountText = (TextView) itemView.findViewById(R.id.tv_comment);
      noCommentText = (TextView) itemView.findViewById(R.id.tv_no_comment);
      // Shows a zero count until the first list load calls updateCommentCount.
      commentCountText.setText(getString(R.string.topic_discuss_count, 0));
      hotText = (TextView) itemView.findViewById(R.id.tv_hot);

      avatar.setOnClickListener(this);
      followButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
      switch (v.getId()) {
        case R.id.iv_user_icon:
          User author = topic.getAuthor();
          // The author page opens only for a valid author; the follow toggle runs only when
          // Navigator.needLogin returns false.
          if (UserSession.isValidUser(author)) {
            Navigator.openUserPage(getActivity(), author.getUserId());
          }
          break;
        case R.id.btn_follow:
          if (!Navigator.needLogin(getActivity())) {
            followAuthor();
          }
          break;
      }
    }
  }
}
