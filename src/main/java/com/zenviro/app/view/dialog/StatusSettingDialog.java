/*
 * Lets the user choose whether a book is completed and reports a change only when there really is
 * one. The constructor records the starting state and pre-checks the end radio button when the
 * book is completed. Both OK and cancel go to onClick, which always dismisses the dialog, but only
 * OK compares the checked button with the starting state and calls the listener.
 */
package com.zenviro.app.view.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.zenviro.app.R;

public class StatusSettingDialog extends Dialog implements View.OnClickListener {
	
	private RadioGroup radioGroup;
	private boolean originalStatus;
	private BookDetailDialog.StatusListener listener;

	public StatusSettingDialog(Context context, boolean completed, BookDetailDialog.StatusListener listener) {
		super(context, R.style.DialogNormalStyle);
		this.listener = listener;
		setContentView(R.layout.dialog_status_setting);
		
		//设置dialog占屏宽4/5
		DisplayMetrics dm = new DisplayMetrics();
		((Activity) context).getWindowManager().getDefaultDisplay().getMetrics(dm);
		int screenWidth = dm.widthPixels;
		
		Window dialogWindow = this.getWindow();
		WindowManager.LayoutParams lp = dialogWindow.getAttributes();		
		lp.width = screenWidth*4/5;
		dialogWindow.setAttributes(lp);

		findViewById(R.id.btn_ok).setOnClickListener(this);
		findViewById(R.id.btn_cancel).setOnClickListener(this);
		
		radioGroup = (RadioGroup)findViewById(R.id.radiogroup);
		RadioButton radioButton = (RadioButton)findViewById(R.id.rb_end);
		
		originalStatus = completed;
		if (completed) {
			radioButton.setChecked(true);
		}
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.btn_ok) {
			// A selection other than rb_end, or no selection (-1), counts as not completed; for
			// example, starting from true and choosing the other button calls
			// onStatusChanged(false).
			boolean completed = radioGroup.getCheckedRadioButtonId() == R.id.rb_end;
			if (originalStatus != completed && listener != null) {
				listener.onStatusChanged(completed);
			}
		}
		
		dismiss();
	}

}
