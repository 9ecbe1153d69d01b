package com.zenviro.app.base;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenviro.app.R;
import com.zenviro.app.TMHApplication;
import com.zenviro.app.data.session.UserSession;
import com.zenviro.app.event.LoginEvent;
import com.zenviro.app.event.UserEvent;
import com.zenviro.app.event.UserStateEvent;
import com.zenviro.app.util.Navigator;
import com.zenviro.app.util.UiUtils;
import com.zenviro.app.view.dialog.LoadingDialog;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

/**
 * Base screen: puts the layout from getLayoutId() under a title bar (unless hasActionBar() is
 * false), registers with EventBus, reports login changes and offers the RefreshView defaults.
 */
public abstract class BaseActivity extends AppCompatActivity {

    /**
     * Created on the first showLoading and reused after that.
     */
    private LoadingDialog loadingDialog;

    /**
     * Left-edge swipe that closes the screen: start x of the gesture, or -1 when none is tracked.
     */
    private float swipeStartX = -1;
    /**
     * Meaningful only while swipeStartX >= 0.
     */
    private float swipeStartY;

    /**
     * The title the screen started with (its label). The framework announces it again after
     * onCreate; only titles set later through setTitle go to the title bar.
     */
    private CharSequence initialTitle;

    protected abstract int getLayoutId();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Taken before content is set, so onTitleChanged can tell the label from later titles.
        initialTitle = getTitle();
        if (hasActionBar()) {
            LinearLayout root = new LinearLayout(this);
            // Title bar on top. The content gets height 0 and weight 1, so it fills the remaining
            // height.
            root.setOrientation(LinearLayout.VERTICAL);
            LayoutInflater inflater = LayoutInflater.from(this);
            inflater.inflate(R.layout.base_title_bar, root, true);
            // attachToRoot is false so the layout's own parameters are ignored and the weighted
            // ones below apply.
            View content = inflater.inflate(getLayoutId(), root, false);
            root.addView(content, new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
            setContentView(root);
        } else {
            setContentView(getLayoutId());
        }
        // Runs after setContentView, so it finds the bar whether it comes from the base bar or
        // from an include.
        setupTitleBar();
        // Every subclass has subscriber methods through the @Subscribe handlers below, so
        // registering cannot fail for lack of them. onDestroy unregisters, also on the login path.
        EventBus.getDefault().register(this);

        // Checked after content and registration, so onDestroy finds the same state on both paths.
        // initView is skipped when the screen redirects.
        if (isLoginRequired() && !UserSession.isLoggedIn()) {
            Navigator.openLogin(this);
            finish();
            return;
        }
        initView(savedInstanceState);
    }

    /**
     * Wires the title bar views, whether they come from the base bar or from a layout that
     * includes base_title_bar itself.
     */
    private void setupTitleBar() {
        View back = findViewById(R.id.iv_left);
        if (back != null) {
            // INVISIBLE keeps the button's space, so the title does not shift.
            back.setVisibility(isBackEnabled() ? View.VISIBLE : View.INVISIBLE);
            back.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onBackPressed();
                }
            });
        }
    }

    /**
     * Called once the content is set; subclasses find their views here.
     */
    protected void initView(Bundle savedInstanceState) {
    }

    @Override
    protected void onStart() {
        super.onStart();
        onPageStart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        onPageResume();
    }

    @Override
    protected void onDestroy() {
        // Unregistered first so no event reaches a screen being destroyed. The dialog is dismissed
        // so it does not outlive the window.
        EventBus.getDefault().unregister(this);
        hideLoading();
        super.onDestroy();
    }

    protected void onPageStart() {
    }

    protected void onPageResume() {
    }

    /**
     * Whether the base title bar is placed above the layout.
     */
    protected boolean hasActionBar() {
        return true;
    }

    protected boolean isBackEnabled() {
        return true;
    }

    /**
     * Whether a swipe from the left edge closes the screen.
     */
    protected boolean isSwipeBackEnabled() {
        return true;
    }

    /**
     * When true and nobody is logged in, the login screen opens instead of this one.
     */
    protected boolean isLoginRequired() {
        return false;
    }

    /**
     * Called after a login, logout or account change.
     */
    protected void onLoginChanged() {
    }

    /**
     * Called after a login change when a user is logged in.
     */
    protected void onAccountReady() {
    }

    /**
     * All three events lead to the same dispatch. They are delivered on the main thread, so the
     * hooks may touch views.
     */
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onBaseLoginEvent(LoginEvent event) {
        dispatchLoginChanged();
    }

    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onBaseUserEvent(UserEvent event) {
        dispatchLoginChanged();
    }

    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onBaseUserStateEvent(UserStateEvent event) {
        dispatchLoginChanged();
    }

    private void dispatchLoginChanged() {
        // onLoginChanged always comes first; onAccountReady only follows while someone is logged
        // in.
        onLoginChanged();
        if (UserSession.isLoggedIn()) {
            onAccountReady();
        }
    }

    public void setTitleText(int resId) {
        setTitleText(getString(resId));
    }

    public void setTitleText(String text) {
        TextView titleView = (TextView) findViewById(R.id.tv_title);
        if (titleView != null) {
            titleView.setText(text);
        }
    }

    @Override
    protected void onTitleChanged(CharSequence title, int color) {
        super.onTitleChanged(title, color);
        // A setTitle with the same text as the label is ignored too.
        if (title != null && !title.equals(initialTitle)) {
            setTitleText(title.toString());
        }
    }

    /**
     * Shows a text button at the right of the title bar.
     */
    public void setRightButton(int textRes, View.OnClickListener listener) {
        TextView button = (TextView) findViewById(R.id.tv_right);
        if (button != null) {
            button.setText(textRes);
            button.setVisibility(View.VISIBLE);
            button.setOnClickListener(listener);
            // The title then ends at the button, which may be wider than the title's margin.
            RelativeLayout.LayoutParams title =
                    (RelativeLayout.LayoutParams) findViewById(R.id.tv_title).getLayoutParams();
            title.addRule(RelativeLayout.LEFT_OF, R.id.tv_right);
            title.rightMargin = 0;
        }
    }

    /**
     * Shows an icon button at the right of the title bar.
     */
    public void setRightIcon(int drawableRes, View.OnClickListener listener) {
        ImageView button = (ImageView) findViewById(R.id.iv_right);
        if (button != null) {
            button.setImageResource(drawableRes);
            button.setVisibility(View.VISIBLE);
            button.setOnClickListener(listener);
        }
    }

    /**
     * Replaces the back action of the title bar's left button.
     */
    public void setLeftButton(View.OnClickListener listener) {
        View button = findViewById(R.id.iv_left);
        if (button != null) {
            // Shown even when isBackEnabled() is false.
            button.setVisibility(View.VISIBLE);
            button.setOnClickListener(listener);
        }
    }

    /**
     * Shows or hides the title bar; the launch and main screens pass false.
     */
    public void setWindowOption(boolean showTitleBar) {
        View titleBar = findViewById(R.id.rl_title);
        if (titleBar != null) {
            // GONE rather than INVISIBLE, so the content takes the bar's height.
            titleBar.setVisibility(showTitleBar ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Full-screen window for the launch screen.
     */
    public void initWindow() {
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    /**
     * Finishes every open screen of the app.
     */
    public void exitApplication() {
        // Goes through the application's tracked activities, including screens not built on this
        // class.
        TMHApplication.getInstance().finishAllActivities();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // The task root is never swiped away, since finishing it would leave the task.
        if (isSwipeBackEnabled() && !isTaskRoot()) {
            float edge = UiUtils.dpToPx(getResources(), 20);
            switch (ev.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    // Gestures that start outside the edge strip are not tracked.
                    swipeStartX = ev.getX() <= edge ? ev.getX() : -1;
                    swipeStartY = ev.getY();
                    break;
                case MotionEvent.ACTION_UP:
                    if (swipeStartX >= 0) {
                        float dx = ev.getX() - swipeStartX;
                        float dy = Math.abs(ev.getY() - swipeStartY);
                        // Reset before the test, so each gesture is judged once.
                        swipeStartX = -1;
                        // The swipe must travel over a third of the width and stay flatter than
                        // 1:2. Example: a 1080 px window needs dx > 360, and dx 400 allows dy up
                        // to 199.
                        if (dx > getWindow().getDecorView().getWidth() / 3f && dy < dx / 2) {
                            finish();
                            // Consuming the UP keeps views under the finger from getting a click.
                            return true;
                        }
                    }
                    break;
                case MotionEvent.ACTION_CANCEL:
                    swipeStartX = -1;
                    break;
            }
        }
        // All other events, including the moves of a tracked swipe, still reach the views.
        return super.dispatchTouchEvent(ev);
    }

    public void showLoading() {
        // No dialog is shown once the screen is finishing.
        if (isFinishing()) {
            return;
        }
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(this);
        }
        // Repeated calls show a single dialog.
        if (!loadingDialog.isShowing()) {
            loadingDialog.show();
        }
    }

    public void hideLoading() {
        // May be called when nothing was shown.
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    public void showToast(String msg) {
        UiUtils.showToast(this, msg);
    }
}
