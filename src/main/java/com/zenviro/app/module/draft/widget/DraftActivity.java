/*
 * Screen that shows the drafts list. It sets the title and, on first creation only, places a
 * DraftFragment in frame_content; after recreation the fragment manager restores the existing
 * fragment.
 */
package com.zenviro.app.module.draft.widget;

import android.os.Bundle;

import com.zenviro.app.R;
import com.zenviro.app.base.BaseActivity;

/**
 * 草稿箱
 */
public class DraftActivity extends BaseActivity {


	@Override
	protected int getLayoutId() {
		return R.layout.act_empty;
	}

	@Override
	protected void initView(Bundle savedInstanceState) {
		setTitleText(R.string.user_me_draft);
		
		if (savedInstanceState == null) {
			getSupportFragmentManager().beginTransaction()
					.replace(R.id.frame_content, new DraftFragment())
					.commit();
		}
	}

	
}
