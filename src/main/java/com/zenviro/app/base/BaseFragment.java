package com.zenviro.app.base;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zenviro.app.TMHApplication;
import com.zenviro.app.util.UiUtils;
import com.zenviro.app.view.dialog.LoadingDialog;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.EventBusException;

/**
 * Base fragment: inflates getLayoutId(), hands the root to initViews(View), registers with
 * EventBus when it has @Subscribe methods, and offers the RefreshView defaults.
 */
public abstract class BaseFragment extends Fragment {

    /**
     * True while the fragment has no view: before onCreateView and after onDestroyView.
     */
    private boolean viewDestroyed = true;

    private LoadingDialog loadingDialog;

    protected abstract int getLayoutId();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered in onCreate, so events can arrive while there is no view; isViewDestroyed
        // tells handlers so.
        try {
            EventBus.getDefault().register(this);
        } catch (EventBusException e) {
            // no @Subscribe methods: nothing to receive
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        View root = inflater.inflate(getLayoutId(), container, false);
        // Cleared before initViews, so code run there already sees a view.
        viewDestroyed = false;
        initViews(root);
        return root;
    }

    /**
     * Called with the inflated root before it is attached; subclasses find their views here.
     */
    protected void initViews(View root) {
    }

    @Override
    public void onResume() {
        super.onResume();
        // Pages in a pager that are not shown have a false hint and do not refresh here.
        if (getUserVisibleHint()) {
            onPageRefresh();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // The hint can come before the view exists or while paused, and then nothing fires. The
        // first showing is covered by onPageRefresh in onResume.
        if (isVisibleToUser && !viewDestroyed && isResumed()) {
            onPageVisible();
        }
    }

    /**
     * Called when the page becomes the one shown in its pager.
     */
    protected void onPageVisible() {
    }

    /**
     * Called when the fragment resumes while it is the page shown.
     */
    protected void onPageRefresh() {
    }

    @Override
    public void onDestroyView() {
        viewDestroyed = true;
        hideLoading();
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        // Only registered when onCreate found subscriber methods.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
    }

    public boolean isViewDestroyed() {
        return viewDestroyed;
    }

    public void showLoading() {
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(getActivity());
        }
        if (!loadingDialog.isShowing()) {
            loadingDialog.show();
        }
    }

    public void hideLoading() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    public void showToast(String msg) {
        // Uses the application context when the fragment is detached.
        UiUtils.showToast(getActivity() != null ? getActivity() : TMHApplication.getInstance(), msg);
    }
}
