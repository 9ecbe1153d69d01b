/*
 * Completes a social-platform sign-in by letting the user confirm or edit a display name, then
 * hands the social account and that name to SocialBindWithNamePresenter. The SocialUser travels in
 * the fragment arguments, is read in onCreate and prefills the name field in initViews. When the
 * presenter reports success through SignInView, the host activity is finished.
 */
package com.zenviro.app.module.user.widget.login;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.zenviro.app.R;
import com.zenviro.app.base.BaseFragment;
import com.zenviro.app.data.bean.SocialUser;
import com.zenviro.app.module.user.presenter.SocialBindWithNamePresenter;
import com.zenviro.app.module.user.view.SignInView;

public class BindNameFragment extends BaseFragment implements View.OnClickListener, SignInView {

    private SocialBindWithNamePresenter presenter;

    private SocialUser user;

    private EditText nameEdit;

    public static BindNameFragment newInstance(SocialUser user) {
        BindNameFragment f = new BindNameFragment();
        Bundle b = new Bundle();
        b.putParcelable("user", user);
        f.setArguments(b);
        return f;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle b = getArguments();
        // getArguments is used without a null check, so the fragment must be created through
        // newInstance. A null user is tolerated in initViews but is still passed on when the user
        // clicks.
        this.user = b.getParcelable("user");
        presenter = new SocialBindWithNamePresenter(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.frg_user_bindname;
    }

    @Override
    protected void initViews(View v) {
        nameEdit = (EditText) v.findViewById(R.id.et_name);

        if (user != null) {
            String name = user.getName();
            if (!TextUtils.isEmpty(name)) {
                nameEdit.setText(name);
                // Puts the cursor after the prefilled name so that typing appends to it.
                nameEdit.setSelection(name.length());
            }
        }

        v.findViewById(R.id.btn_bind).setOnClickListener(this);
    }

    @Override
    public void onSignInSuccess() {
        // The guard keeps a success reported after the view is destroyed from touching the
        // activity.
        if (!isViewDestroyed()) {
            getActivity().finish();
        }
    }

    @Override
    public void onClick(View v) {
        // bind nickname with social platform.
        presenter.bindSocialWithName(user, nameEdit.getText().toString());
    }
}
