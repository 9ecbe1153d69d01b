/*
 * Shows the Find feed as a refreshable list topped by a header of banners, tags and users.
 * loadData forwards to FindPresenter. When the first page is parsed, the presenter calls showTags,
 * showUsers and showBanners, which fill the single HeaderViewHolder built in onCreate. FindAdapter
 * binds the rows from the fragment's items list, using that header holder for position 0 and an
 * AdapterItemClickListener for row clicks.
 */
package com.zenviro.app.module.find.widget;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.GridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.zenviro.app.R;
import com.zenviro.app.base.BaseRefreshListFragment;
import com.zenviro.app.base.EmptyStateAdapter;
import com.zenviro.app.data.bean.Banner;
import com.zenviro.app.data.bean.Tag;
import com.zenviro.app.data.bean.User;
import com.zenviro.app.module.find.FindAdapter;
import com.zenviro.app.module.find.presenter.FindPresenter;
import com.zenviro.app.module.find.view.FindView;
import com.zenviro.app.module.tag.widget.TagRecommendListActivity;
import com.zenviro.app.util.ImageLoader;
import com.zenviro.app.util.UiUtils;
import com.zenviro.app.view.ViewHelper;
import com.zenviro.app.view.customview.FlowLayout;
import com.zenviro.app.view.decoration.ListSpacingItemDecoration;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;

public class FindListFragment extends BaseRefreshListFragment implements FindView {

    private FindPresenter presenter;

    private FindAdapter adapter;
    /**
     * Built once per fragment instance and reused by the adapter as the position 0 holder, so the
     * show methods update its views in place.
     */
    private HeaderViewHolder headerHolder;
    private GridLayoutManager layoutManager;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        presenter = new FindPresenter(this);
        // No parent is passed, so the header takes no layout params from a container when it is
        // inflated.
        View header = LayoutInflater.from(getActivity()).inflate(R.layout.header_find, null);
        headerHolder = new HeaderViewHolder(header);
    }

    @Override
    public void showBanners(ArrayList<Banner> banners) {
        // A null or empty list hides the banner area.
        if (banners == null || banners.size() == 0) {
            headerHolder.bannerView.setVisibility(View.GONE);
        } else {
            headerHolder.bannerView.setVisibility(View.VISIBLE);
            // Each call builds a new creator that carries this banner list, so a banner click
            // resolves its position to the Banner shown there.
            headerHolder.bannerView
                    .a(new BannerHolderCreator(this, banners), banners)//创建Holder
                    .a(new int[]{R.mipmap.ic_page_indicator, R.mipmap.ic_page_indicator_focused});
        }
    }

    @Override
    public void showUsers(ArrayList<User> users) {
        if (users == null || users.size() == 0) {
            headerHolder.usersContainer.setVisibility(View.GONE);
        } else {
            headerHolder.usersContainer.setVisibility(View.VISIBLE);
            // Cleared first so that a refresh returning users again does not append a second set
            // of avatars.
            headerHolder.usersLayout.removeAllViews();
            if (users != null) {
                for (User user : users) {
                    View userView = LayoutInflater.from(getActivity()).inflate(R.layout.item_find_user, null);
                    TextView nameView = (TextView) userView.findViewById(R.id.tv_name);
                    nameView.setText(user.getNickname());
                    CircleImageView userIconimageView = (CircleImageView) userView.findViewById(R.id.iv_user);
                    ImageLoader.loadAvatar(getActivity(), user, userIconimageView);
                    headerHolder.usersLayout.addView(userView, LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    // Each avatar gets its own listener that holds its User.
                    userView.setOnClickListener(new UserClickListener(this, user));
                }
            }
            headerHolder.usersLayout.requestLayout();
        }
    }

    @Override
    public void showTags(ArrayList<Tag> tags) {
        if (tags == null || tags.size() == 0) {
            headerHolder.tagsContainer.setVisibility(View.GONE);
        } else {
            headerHolder.tagsContainer.setVisibility(View.VISIBLE);
            ViewHelper.populateTags(getActivity(), headerHolder.tagsLayout, tags);
        }
    }

    @Override
    protected RecyclerView.ItemDecoration createItemDecoration() {
        int spacing = (int) UiUtils.dpToPx(getResources(), 15f);
        ListSpacingItemDecoration d = new ListSpacingItemDecoration(spacing);
        d.skipTopEdge();
        return d;
    }

    @Override
    protected RecyclerView.LayoutManager createLayoutManager() {
        // Uses one span per row. SpanSizeLookup still gives the header the full span count, so
        // raising this number to put several items per row keeps the header full width.
        layoutManager = new GridLayoutManager(getActivity(), 1);
        layoutManager.setSmoothScrollbarEnabled(true);
        layoutManager.setSpanSizeLookup(new SpanSizeLookup(layoutManager));
        return layoutManager;
    }

    @Override
    public void loadData(boolean refresh, int page) {
        presenter.loadData(refresh, page);
    }

    @Override
    protected EmptyStateAdapter createAdapter() {
        // Runs here because contentLayout already exists when the adapter is created.
        contentLayout.setBackgroundColor(getResources().getColor(R.color.bg_color));
        // The adapter gets the fragment's own items list, so the positions its holders report
        // index items directly in AdapterItemClickListener.
        adapter = new FindAdapter(getActivity(), items);
        adapter.setHeaderHolder(headerHolder);
        adapter.setHost(new AdapterItemClickListener(this));
        return adapter;
    }

    /**
     * Views of header_find. The tag and user containers are hidden when their lists are empty, and
     * the more link opens TagRecommendListActivity.
     */
    public class HeaderViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        ConvenientBanner bannerView;

        LinearLayout tagsContainer;
        FlowLayout tagsLayout;
        TextView tagsMoreView;

        LinearLayout usersContainer;
        FlowLayout usersLayout;

        public HeaderViewHolder(View view) {
            super(view);

            bannerView = (ConvenientBanner) view.findViewById(R.id.convenient_banner);

            tagsContainer = (LinearLayout) view.findViewById(R.id.ll_tags);
            tagsLayout = (FlowLayout) view.findViewById(R.id.fl_tags);
            usersContainer = (LinearLayout) view.findViewById(R.id.ll_users);
            usersLayout = (FlowLayout) view.findViewById(R.id.fl_users);

            tagsMoreView = (TextView)view.findViewById(R.id.tv_tagsmore);
            tagsMoreView.setOnClickListener(this);
        }


        @Override
        public void onClick(View v) {
            Intent intent = new Intent(getActivity(), TagRecommendListActivity.class);
            getActivity().startActivity(intent);
        }
    }


    // the header spans the full width
    class SpanSizeLookup extends GridLayoutManager.SpanSizeLookup {

        private final GridLayoutManager layoutManager;

        public SpanSizeLookup(GridLayoutManager layoutManager) {
            this.layoutManager = layoutManager;
        }

        @Override
        public int getSpanSize(int position) {
            // Position 0 is the header and takes every span; with 2 spans, for example, the header
            // gets 2 and each item gets 1.
            if (position == 0) {
                return layoutManager.getSpanCount();
            }
            return 1;
        }
    }
}
