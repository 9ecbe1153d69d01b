package com.zenviro.app.view.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import com.zenviro.app.R;
import com.zenviro.app.data.SettingPrefs;
import com.zenviro.app.data.bean.VersionInfo;
import com.zenviro.app.util.Navigator;

/**
 * Update prompt built from VersionInfo fields; it cannot be cancelled with back or an outside
 * touch.
 */
public class UpdateDialog extends Dialog implements View.OnClickListener {

	private Button updateNowButton, notNowButton;
	private TextView titleView, contentView;
	private CheckBox checkBox;
	private View divider;
	private Context context;
	private VersionInfo update;

	public UpdateDialog(Context context, VersionInfo update) {
		super(context, R.style.DialogNormalStyle);
		setCancelable(false);
		setContentView(R.layout.dialog_update);
		
		//设置dialog占屏宽4/5
		DisplayMetrics dm = new DisplayMetrics();
		((Activity) context).getWindowManager().getDefaultDisplay().getMetrics(dm);
		int screenWidth = dm.widthPixels;
		
		Window dialogWindow = this.getWindow();
		WindowManager.LayoutParams lp = dialogWindow.getAttributes();		
		lp.width = screenWidth*4/5;
		dialogWindow.setAttributes(lp);

		this.context = context;
		this.update = update;

		updateNowButton = (Button) findViewById(R.id.btn_update_now);
		notNowButton = (Button) findViewById(R.id.btn_update_notnow);

		notNowButton.setOnClickListener(this);
		updateNowButton.setOnClickListener(this);

		titleView = (TextView) findViewById(R.id.tv_title);
		contentView = (TextView) findViewById(R.id.update_content);
		checkBox = (CheckBox) findViewById(R.id.update_id_check);
		divider = findViewById(R.id.view_divider);

		titleView.setText(context.getString(R.string.update_title, update.getName()));
		
		String notes = update.getNotes();
		// Falls back to the name when notes is null or empty.
		contentView.setText(TextUtils.isEmpty(notes) ? update.getName() : notes);

		// Bound updates hide "not now" and its divider, leaving update-now as the only button;
		// the others show the checkbox that "not now" reads.
		if (update.isForced()) {
			divider.setVisibility(View.GONE);
			notNowButton.setVisibility(View.GONE);
		} else {
			checkBox.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_update_now:
			// For a forced update the dialog stays open after starting, so the user cannot get past
			// it.
			Navigator.startUpdate((Activity) context, update.getUrl());

			if (!update.isForced()) {
				dismiss();
			}
			break;
		case R.id.btn_update_notnow:
			// The checked box records this name through SettingPrefs before the dialog closes.
			if (checkBox.isChecked()) {
				SettingPrefs.markVersionUpdated(update.getName());
			}

			dismiss();
			break;
		default:
			break;
		}
	}

}
