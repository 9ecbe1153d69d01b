package com.zenviro.app.module.works.presenter;

import com.zenviro.app.base.BaseActivity;
import com.zenviro.app.base.BaseFragment;
import com.zenviro.app.data.api.CollectApi;
import com.zenviro.app.data.bean.Count;
import com.zenviro.app.data.bean.Works;
import com.zenviro.app.module.works.view.WorksCollectView;
import com.zenviro.app.util.Navigator;

public class WorksCollectPresenter {
    private CollectApi model;
    WorksCollectView view;

    public WorksCollectPresenter(WorksCollectView view) {
        this.view = view;
        this.model = new CollectApi();
    }

    /**
     * Toggles the collect state from the cached count: if already notified it cancels, otherwise it
     * collects. A null works is ignored.
     */
    public void toggleCollect(Works works) {
        if (works == null) {
            return;
        }
        // Skip the request when the user still has to log in (the gate opens the login screen).
        if (view instanceof BaseFragment && Navigator
                .needLogin(((BaseFragment) view).getActivity())) {
            return;
        }
        if (view instanceof BaseActivity && Navigator
                .needLogin((BaseActivity) view)) {
            return;
        }
        // showLoading is called before the request; the callback's onComplete calls hideLoading
        // afterwards.
        view.showLoading();
        Count count = works.getCount();
        boolean collected = count.isCollected();
        WorksCollectCallback callback = new WorksCollectCallback(this, works);
        if (collected) {
            model.cancelCollect(works.getWorksId(), callback);
        } else {
            model.collect(works.getWorksId(), callback);
        }
    }
}
