package com.zenviro.app.module.home.widget;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import com.zenviro.app.R;
import com.zenviro.app.base.BaseFragment;

public class HomeFragment extends BaseFragment {

    @Override
    protected int getLayoutId() {
        return R.layout.frg_home;
    }

    @Override
    protected void initViews(View view) {

    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // The follow fragment is added only on first creation; after a restore it has already been
        // put back.
        if (savedInstanceState == null) {
            FollowFragment fragment = new FollowFragment();
            getChildFragmentManager().beginTransaction()
                    .replace(R.id.frame_content, fragment)
                    .commit();
        }
    }
}
