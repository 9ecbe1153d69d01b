/*
 * Bottom sheet of actions on one works item: share, collect or uncollect, and either reedit and
 * delete for the author or report for everyone else. Its views are built in onCreate from
 * getLayoutId, which subclasses override, and setupViews then wires the buttons and stretches the
 * window to full width. Each button click goes through onClick, which stops at the login check,
 * reports the action to the ActionMenuListener if one is set, and dismisses the dialog. Delete
 * first opens a SimpleDialog whose OK button calls onDelete through DeleteConfirmListener.
 */
package com.zenviro.app.view.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;

import com.zenviro.app.R;
import com.zenviro.app.data.bean.User;
import com.zenviro.app.data.bean.Works;
import com.zenviro.app.data.session.UserSession;
import com.zenviro.app.util.Navigator;
import com.zenviro.app.view.customview.ShareView;

/** 個人作品詳情對話框 */
public class WorksDetailDialog extends Dialog implements View.OnClickListener {
	
	protected Works works;
	protected Context context;
	/**
	 * Package-private so DeleteConfirmListener can read it when the delete prompt is confirmed; it
	 * may be null, in which case the actions only close the dialog.
	 */
	ActionMenuListener actionListener;
	
	private ShareView shareView;

	public WorksDetailDialog(Context context, Works works) {
		super(context, R.style.DialogNormalStyle);
		
		this.context = context;
		this.works = works;
		
		this.setCancelable(true);
		this.setCanceledOnTouchOutside(true);
	}
	
	public ActionMenuListener getActionListener() {
		return actionListener;
	}

	public void setActionListener(ActionMenuListener actionListener) {
		this.actionListener = actionListener;
	}
	
	protected int getLayoutId() {
		return R.layout.dialog_works_detail;
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Building the views here rather than in the constructor lets a subclass's getLayoutId and
		// setupViews overrides take effect; this runs when the dialog is first created, for
		// example on show.
		View layout = LayoutInflater.from(context).inflate(getLayoutId(), null);
		setContentView(layout);
		setupViews(layout);
	}
	
	protected void setupViews(View layout) {
		shareView = (ShareView) layout.findViewById(R.id.shareview);
		shareView.setWorks(works);
		shareView.setClickListener(new ShareClickListener(this));

		Button collectButton = (Button)layout.findViewById(R.id.btn_collect);
		collectButton.setOnClickListener(this);
		// The collect label shows the state when the views are built, and onClick sends the
		// opposite of isCollected.
		if (works.getCount().isCollected()) {
			collectButton.setText(R.string.base_collect_cancel);
		} else {
			collectButton.setText(R.string.base_collect);
		}
		
		Button reportButton = (Button)layout.findViewById(R.id.btn_report);
		Button reeditButton = (Button)layout.findViewById(R.id.btn_reedit);
		Button deleteButton = (Button)layout.findViewById(R.id.btn_delete);
		
		User author = works.getAuthor();
		// The owner buttons need both a login and authorship; in every other case only report
		// stays visible.
		if (UserSession.isLoggedIn() && UserSession.isCurrentUser(author)) {
			reeditButton.setOnClickListener(this);
			deleteButton.setOnClickListener(this);
			
			reportButton.setVisibility(View.GONE);
		} else {
			reportButton.setOnClickListener(this);
			reeditButton.setVisibility(View.GONE);
			deleteButton.setVisibility(View.GONE);
		}
		
		configureWindow();
	}
	
	private void configureWindow() {
		Window dialogWindow = this.getWindow();
		dialogWindow.setGravity(Gravity.BOTTOM);
		
		DisplayMetrics dm = new DisplayMetrics();
		((Activity) context).getWindowManager().getDefaultDisplay().getMetrics(dm);
		int x = dm.widthPixels;
		
        dialogWindow.setWindowAnimations(R.style.shareDialogStyle);
        WindowManager.LayoutParams params  = dialogWindow.getAttributes();  
        params.width = x;
        dialogWindow.setAttributes(params);
	}

	@Override
	public void onClick(View v) {
		// When login is needed, the dialog stays open and no action is reported.
		if (Navigator.needLogin(context)) {
			return;
		}
		
		switch (v.getId()) {
		case R.id.btn_collect:
			if (actionListener != null) {
				actionListener.onCollectChanged(!works.getCount().isCollected());
			}
			break;
		case R.id.btn_report:
			if (actionListener != null) {
				actionListener.onReport();
			}
			break;
		case R.id.btn_reedit:
			if (actionListener != null) {
				actionListener.onReedit();
			}
			break;
		case R.id.btn_delete:
			showDeleteConfirm();
			break;
		}
		
		// Reached for every button, including delete, so the confirmation prompt outlives this
		// dialog.
		dismiss();
	}

	private void showDeleteConfirm() {
		SimpleDialog dialog = new SimpleDialog(context);
		dialog.setTitle(R.string.write_delete_tip);
		dialog.setCancelListener(null);
		dialog.setOkButton(R.string.base_ok, new DeleteConfirmListener(this));
		dialog.show();
	}

	public interface ActionMenuListener {
		void onReport();

		void onCollectChanged(boolean collect);

		void onReedit();
		
		/** 处理删除作品 */
		void onDelete();
	}
}
