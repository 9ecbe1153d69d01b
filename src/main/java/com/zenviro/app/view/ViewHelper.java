/*
 * Static helpers for views: two switch a TextView between an outlined and a filled look with
 * matching text, one attaches an InputWatcher to an EditText, and one rebuilds a FlowLayout of
 * clickable tag chips.
 */
package com.zenviro.app.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.EditText;
import android.widget.TextView;

import com.zenviro.app.R;
import com.zenviro.app.data.bean.Tag;
import com.zenviro.app.view.customview.FlowLayout;

import java.util.List;

public class ViewHelper {
	
	/**
	 * True gives the tag_item_bg background with main_color text, and false gives btn_round_bg
	 * with white text; setFollowStyle below uses the same pairing.
	 */
	public static void setShieldStyle(TextView v, boolean shield){
		if (shield){
			v.setBackgroundResource(R.drawable.tag_item_bg);
			v.setText(R.string.user_shileded);
			v.setTextColor(v.getResources().getColor(R.color.main_color));
		}else{
			v.setBackgroundResource(R.drawable.btn_round_bg);
			v.setText(R.string.user_shiled);
			v.setTextColor(v.getResources().getColor(R.color.white));
		}
	}

	public static void setFollowStyle(TextView v, boolean isFollow){
		if (isFollow){
			v.setBackgroundResource(R.drawable.tag_item_bg);
			v.setText(R.string.user_followed);
			v.setTextColor(v.getResources().getColor(R.color.main_color));
		}else{
			v.setBackgroundResource(R.drawable.btn_round_bg);
			v.setText(R.string.user_follow);
			v.setTextColor(v.getResources().getColor(R.color.white));
		}
	}
	
	public static void bindTextWatcher(EditText et, final int maxCount) {
		et.addTextChangedListener(new InputWatcher(maxCount, et));
	}

	public static void populateTags(Context context, FlowLayout container,
			List<Tag> tags) {
		// Clearing first keeps repeated calls from stacking duplicate chips, and a null list
		// leaves the container empty.
		container.removeAllViews();
		
		if(tags!=null){
			for (Tag tag : tags) {
				// Inflating with a null parent drops the layout root's own params, so addView
				// below has to supply the width and height.
				TextView view = (TextView) LayoutInflater.from(context).inflate(
						R.layout.item_list_tag, null);
				view.setText(tag.getName());
				// -2 is ViewGroup.LayoutParams.WRAP_CONTENT, so each chip is sized to its text in
				// both directions.
				container.addView(view, -2, -2);
				view.setOnClickListener(new TagClickListener(context, tag));
			}		
		}
		
		container.requestLayout();
	}
}
