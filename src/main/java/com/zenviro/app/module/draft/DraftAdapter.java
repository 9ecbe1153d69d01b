/*
 * Binds saved drafts to item_draft rows of a ListView and reports taps on each row's delete
 * button. It keeps the list it was given, so changes the owner makes to that list appear after
 * notifyDataSetChanged. Each row's ViewHolder remembers the position last bound to it and passes
 * that position to the ItemClickListener set through setItemListener.
 */
package com.zenviro.app.module.draft;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zenviro.app.ItemClickListener;
import com.zenviro.app.R;
import com.zenviro.app.data.bean.Draft;
import com.zenviro.app.util.ImageLoader;

import java.util.List;

/**
 * 草稿箱保存的内容集合
 */
public class DraftAdapter extends BaseAdapter {
	
	private ItemClickListener itemListener;
	
	private Context context;
	
	private List<Object> drafts;
	
	public DraftAdapter(Context context, List<Object> drafts) {
		this.context = context;
		this.drafts = drafts;
	}

	@Override
	public int getCount() {
		// A null list counts as empty instead of failing.
		return drafts == null ? 0 : drafts.size();
	}

	@Override
	public Object getItem(int position) {
		return drafts.get(position);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// Reuses recycled rows. A new row is inflated only when none is offered, and its holder is
		// stored in the tag so later binds skip the view lookups.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.item_draft,
					parent, false);
			holder = new ViewHolder(convertView);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		
		Draft draft = (Draft) drafts.get(position);
		if (draft != null) {
			// Refreshed on every bind because recycled rows move between positions; a stale value
			// would send the wrong position to the delete listener.
			holder.position = position;
			// A missing or empty title shows the book_notitle string instead.
			if (TextUtils.isEmpty(draft.getTitle())) {
				holder.titleView.setText(R.string.book_notitle);
			} else {
				holder.titleView.setText(draft.getTitle());
			}
			// Content is stored as HTML and shown as styled text, not as raw markup.
			holder.contentView.setText(Html.fromHtml(draft.getContent()));
			holder.timeView.setText(ImageLoader.formatTime(draft.getTime()));
		}
		
		return convertView;
	}
	
	/**
	 * View cache for one inflated row, which is also the click listener for that row's delete
	 * button.
	 */
	public class ViewHolder implements View.OnClickListener {
		
		TextView titleView;
		
		TextView contentView;

		TextView timeView;

		TextView deleteButton;

		int position;
		
		
		public ViewHolder(View view) {
			titleView = (TextView) view.findViewById(R.id.tv_title);
			contentView = (TextView) view.findViewById(R.id.tv_content);
			timeView = (TextView) view.findViewById(R.id.tv_time);
			deleteButton = (TextView) view.findViewById(R.id.delete);
			deleteButton.setOnClickListener(this);
		}

		@Override
		public void onClick(View v) {
			// If no listener has been set, delete taps are ignored.
			if (itemListener != null) {
				itemListener.onItemClick(v, position);
			}
		}
		
		
		
	}

	public void setItemListener(ItemClickListener itemListener) {
		this.itemListener = itemListener;
	}
	
}
