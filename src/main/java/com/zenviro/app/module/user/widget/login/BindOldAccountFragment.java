/*
 * Links a social-platform account to an existing account. The user enters that account's name and
 * password, and SocialBindWithAccountPresenter receives them together with the SocialUser passed
 * in through the fragment arguments. The presenter is created in onCreate and the bind button is
 * wired in initViews. A success reported through SignInView finishes the host activity, but only
 * while the view still exists.
 */
package com.zenviro.app.module.user.widget.login;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.EditText;

import com.zenviro.app.R;
import com.zenviro.app.base.BaseFragment;
import com.zenviro.app.data.bean.SocialUser;
import com.zenviro.app.module.user.presenter.SocialBindWithAccountPresenter;
import com.zenviro.app.module.user.view.SignInView;

public class BindOldAccountFragment extends BaseFragment implements View.OnClickListener, SignInView {

    private SocialUser user;
    private EditText accountEdit;
    private EditText passwordEdit;
    private SocialBindWithAccountPresenter presenter;

    public static BindOldAccountFragment newInstance(SocialUser user) {
        BindOldAccountFragment fragment = new BindOldAccountFragment();

        Bundle bundle = new Bundle();
        bundle.putParcelable("user", user);

        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        presenter = new SocialBindWithAccountPresenter(this);

        Bundle bundle = getArguments();
        // Arguments are read without a null check, so the fragment must come from newInstance. If
        // the parcel is missing, user is null and is passed on as it is.
        user = bundle.getParcelable("user");
    }

    @Override
    protected int getLayoutId() {
        return R.layout.frg_user_bindoldaccount;
    }

    @Override
    protected void initViews(View v) {
        v.findViewById(R.id.btn_bind).setOnClickListener(this);

        accountEdit = (EditText) v.findViewById(R.id.et_account);
        passwordEdit = (EditText) v.findViewById(R.id.et_password);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_bind:
                // No check is made here. Both strings go to the presenter exactly as typed, empty
                // ones included.
                presenter.bindSocialWithAccount(user, accountEdit.getText().toString(),
                        passwordEdit.getText().toString());
                break;
        }
    }

    @Override
    public void onSignInSuccess() {
        // Finishing only while the view exists keeps a late result from reaching a screen the user
        // has already left.
        if (!isViewDestroyed()) {
            getActivity().finish();
        }
    }
}
