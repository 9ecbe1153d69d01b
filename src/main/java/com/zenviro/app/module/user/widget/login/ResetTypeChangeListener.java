/*
 * When the reset-method radio selection changes, fills the fragment's mailEdit with the phone or
 * email text given at construction. Ids other than rb_phone and rb_email leave the field as it is.
 */
package com.zenviro.app.module.user.widget.login;

import android.widget.RadioGroup;

import com.zenviro.app.R;

//  选择重置密码的方式事件监听器
class ResetTypeChangeListener implements RadioGroup.OnCheckedChangeListener {
    final ResetPwdFragment fragment;
    final String phoneText;
    final String emailText;

    ResetTypeChangeListener(ResetPwdFragment resetPwdFragment, String phone, String email) {
        fragment = resetPwdFragment;
        phoneText = phone;
        emailText = email;
    }


    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        if (checkedId == R.id.rb_phone) {
            // setText replaces whatever was typed, so switching back and forth always restores the
            // stored text.
            fragment.mailEdit.setText(phoneText);
        } else if (checkedId == R.id.rb_email) {
            fragment.mailEdit.setText(emailText);
        }
    }
}
