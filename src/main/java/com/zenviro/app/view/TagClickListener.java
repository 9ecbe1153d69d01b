/*
 * Click handler that opens a tag through Navigator.openTag, using the context and tag fixed at
 * construction; ViewHelper.populateTags attaches one of these to each tag view it creates.
 */
package com.zenviro.app.view;

import android.content.Context;
import android.view.View;

import com.zenviro.app.data.bean.Tag;
import com.zenviro.app.util.Navigator;

public final class TagClickListener implements View.OnClickListener {

	final Context context;
	final Tag tag;

	public TagClickListener(Context context, Tag tag){
		this.context = context;
		this.tag = tag;
	}

	@Override
	public void onClick(View v) {
		Navigator.openTag(context, tag);
	}

}
