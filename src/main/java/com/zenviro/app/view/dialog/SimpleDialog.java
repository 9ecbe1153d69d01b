/*
 * Generic prompt dialog with a title and OK and cancel buttons, sized to four fifths of the screen
 * width. Callers set the title and then attach buttons through the setters. Each setter wraps the
 * given listener so that the dialog closes before the listener runs, and the cancel setters also
 * make the cancel button and its divider visible.
 */
package com.zenviro.app.view.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.zenviro.app.R;

public class SimpleDialog extends Dialog {

	private TextView titleView;
	private Button okButton, cancelButton;
	private View divider;

	/**
	 * The context must be an Activity, because it is cast to one to read the display size.
	 */
	public SimpleDialog(Context context) {
		super(context, R.style.DialogNormalStyle);
		setContentView(R.layout.dialog_simple);
		
		//设置dialog占屏宽4/5
		DisplayMetrics dm = new DisplayMetrics();
		((Activity) context).getWindowManager().getDefaultDisplay().getMetrics(dm);
		int screenWidth = dm.widthPixels;
		
		Window dialogWindow = this.getWindow();
		WindowManager.LayoutParams lp = dialogWindow.getAttributes();
		// The multiplication happens before the integer division, so a 1080-pixel screen gives
		// 1080*4/5 = 864.
		lp.width = screenWidth*4/5;
		
		dialogWindow.setAttributes(lp);

		divider = findViewById(R.id.view_divider);
		okButton = (Button) findViewById(R.id.btn_ok);
		cancelButton = (Button) findViewById(R.id.btn_cancel);
		titleView = (TextView) findViewById(R.id.tv_title);
	}

	@Override
	public void setTitle(int resId) {
		titleView.setText(resId);
	}

	public void setTitleText(String text) {
		titleView.setText(text);
	}
	
	/** 取消按钮，默认仅关闭对话框 */
	public void setCancelListener(View.OnClickListener onCancelListener) {
		setCancelButton(R.string.base_cancel, onCancelListener);
	}

	public void setCancelButton(int resId, View.OnClickListener onCancelListener) {
		divider.setVisibility(View.VISIBLE);
		cancelButton.setVisibility(View.VISIBLE);
		cancelButton.setText(resId);
		cancelButton.setOnClickListener(new CancelClickListener(this, onCancelListener));
	}

	/** 确认按钮，默认仅关闭对话框 */
	public void setOkListener(View.OnClickListener onOkListener) {
		setOkButton(R.string.base_ok, onOkListener);
	}

	public void setOkButton(int resId, View.OnClickListener onOkListener) {
		okButton.setText(resId);
		okButton.setOnClickListener(new ConfirmClickListener(this, onOkListener));
	}

}
