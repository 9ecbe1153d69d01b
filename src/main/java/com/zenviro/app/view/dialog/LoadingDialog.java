/*
 * Dialog styled with DialogLoadingStyle whose content is the dialog_loading layout, inflated
 * without a parent in the constructor so it is ready before show.
 */
package com.zenviro.app.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.zenviro.app.R;

public class LoadingDialog extends Dialog {

	public LoadingDialog(Context context) {
		super(context,R.style.DialogLoadingStyle);
		
		View layout = LayoutInflater.from(context).inflate(R.layout.dialog_loading, null);
		setContentView(layout);
	}

}
