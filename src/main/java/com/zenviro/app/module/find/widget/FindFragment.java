/*
 * Container screen for Find. It inflates frg_find, sends taps on the search box to SearchActivity,
 * and places a FindListFragment in frame_content.
 */
package com.zenviro.app.module.find.widget;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import com.zenviro.app.R;
import com.zenviro.app.base.BaseFragment;
import com.zenviro.app.module.search.widget.SearchActivity;

public class FindFragment extends BaseFragment implements View.OnClickListener {

    @Override
    protected int getLayoutId() {
        return R.layout.frg_find;
    }

    @Override
    protected void initViews(View view) {


        view.findViewById(R.id.tv_search).setOnClickListener(this);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Only on first creation; after a restore, the child fragment manager already holds the
        // list fragment, and replacing it would throw away the restored one and its state.
        if (savedInstanceState == null) {
            FindListFragment fragment = new FindListFragment();
            getChildFragmentManager().beginTransaction().replace(R.id.frame_content, fragment).commit();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_search:
                startActivity(new Intent(getActivity(), SearchActivity.class));
                break;
        }
    }

}
