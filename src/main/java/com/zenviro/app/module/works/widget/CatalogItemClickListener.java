/*
 * On a catalog row click, closes the detail activity's right drawer, then posts a TYPE_UPDATE blog
 * event carrying the fragment's bookId and the clicked blog's works id on the default EventBus.
 */
package com.zenviro.app.module.works.widget;

import android.view.View;

import com.zenviro.app.ItemClickListener;

import de.greenrobot.event.EventBus;

class CatalogItemClickListener implements ItemClickListener {

    final CatalogFragment fragment;

    CatalogItemClickListener(CatalogFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(View view, int position) {
        ((BlogDetailActivity) fragment.getActivity()).closeRightDrawer();
        BlogDetailFragment.BlogEvent blogEvent = new BlogDetailFragment.BlogEvent(BlogDetailFragment.BlogEvent.TYPE_UPDATE);
        blogEvent.setBookId(fragment.bookId);
        // Position must be valid for fragment.blogs.
        blogEvent.setBlogId(fragment.blogs.get(position).getWorksId());
        EventBus.getDefault().post(blogEvent);
    }
}
