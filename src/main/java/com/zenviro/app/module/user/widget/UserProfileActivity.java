/*
 * Edits the signed-in user's profile (avatar, nickname, gender, birthday and description),
 * starting from the User held by UserSession. The avatar goes through a gallery or camera choice,
 * a crop step and presenter.uploadAvatar. Gender and birthday are chosen in dialogs whose
 * listeners live in this package. The title bar's right button sends all fields to
 * presenter.updateUser. photoUri is kept across recreation through the saved instance state, and
 * sexCode carries the gender code that is saved, separate from the label in sexText.
 */
package com.zenviro.app.module.user.widget;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.zenviro.app.R;
import com.zenviro.app.event.LoginEvent;
import com.zenviro.app.base.BaseActivity;
import com.zenviro.app.data.bean.User;
import com.zenviro.app.data.session.UserSession;
import com.zenviro.app.logging.Logger;
import com.zenviro.app.module.user.presenter.UserInfoPresenter;
import com.zenviro.app.module.user.view.UserView;
import com.zenviro.app.util.ImageLoader;
import com.zenviro.app.util.Navigator;

import de.greenrobot.event.EventBus;
import de.hdodenhof.circleimageview.CircleImageView;

public class UserProfileActivity extends BaseActivity
        implements View.OnClickListener, UserView {

    private CircleImageView avatarView;

    TextView sexText;

    /**
     * Camera target read back when the photo result arrives; saved and restored so it outlives
     * recreation.
     */
    Uri photoUri;

    private TextView birthdayText;

    private EditText nicknameInput;
    private EditText introInput;

    private User user;

    private UserInfoPresenter presenter;

    /**
     * Gender code sent on save; starts as user.getSex().
     */
    String sexCode;

    @Override
    protected int getLayoutId() {
        return R.layout.act_user_profile;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        presenter = new UserInfoPresenter(this);

        if (savedInstanceState != null) {
            // Restores the Uri written in onSaveInstanceState.
            photoUri = savedInstanceState.getParcelable("photoUri");
        }

        setTitleText(R.string.user_profile_edit);
        setRightButton(R.string.base_ok, this);

        findViewById(R.id.iv_camera).setOnClickListener(this);
        findViewById(R.id.ll_sex).setOnClickListener(this);
        findViewById(R.id.ll_birthday).setOnClickListener(this);

        avatarView = (CircleImageView) findViewById(R.id.iv_header);
        nicknameInput = (EditText) findViewById(R.id.et_nickname);
        introInput = (EditText) findViewById(R.id.et_intro);
        sexText = (TextView) findViewById(R.id.tv_sex);
        birthdayText = (TextView) findViewById(R.id.tv_birthday);

        user = UserSession.getUser();
        sexCode = user.getSex();

        ImageLoader.loadAvatar(this, user, avatarView);
        String nickname = user.getNickname();
        if (!TextUtils.isEmpty(nickname)) {
            nicknameInput.setText(nickname);
            // Places the caret at the end of the prefilled nickname.
            nicknameInput.setSelection(nickname.length());
        }
        sexText.setText(user.getGender());
        // The "no description" placeholder is not put in the field, so it is never saved as text.
        if (!user.getDescription().equals(getString(R.string.user_desc_no))) {
            introInput.setText(user.getDescription());
        }
        birthdayText.setText(user.getBirthday());
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled or failed picks, photos and crops are ignored.
        if(resultCode != RESULT_OK) return;

        if (requestCode == Navigator.REQUEST_PICK_PHOTO) {
            // A gallery pick is cropped from the returned Uri, and a camera shot from photoUri.
            Navigator.cropImage(this,
                    data.getData(), 1, 1, 200, 200);
        } else if (requestCode == Navigator.REQUEST_TAKE_PHOTO) {
            Navigator.cropImage(this, photoUri, 1, 1, 200, 200);
        } else if (requestCode == Navigator.REQUEST_CROP_PHOTO) {
            Bundle bundle = data.getExtras();
            if (bundle != null) {
                try {
                    // Cleared once the crop result arrives, so a later instance-state save carries
                    // no old Uri.
                    photoUri = null;
                    // The cropped image arrives as a Bitmap under "data"; any exception while
                    // reading or uploading is printed and the screen stays as is.
                    Bitmap bitmap = bundle.getParcelable("data");
                    presenter.uploadAvatar(user, bitmap);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_camera:
                showAvatarPicker();
                break;
            case R.id.ll_sex:
                showSexPicker();
                break;
            case R.id.ll_birthday:
                showBirthdayPicker();
                break;
            case R.id.tv_right:
                String nickname = nicknameInput.getText().toString();
                String birthday = birthdayText.getText().toString();
                String description = introInput.getText().toString();
                // The gender goes as its code (sexCode), not as the label shown in sexText.
                presenter.updateUser(user, nickname, sexCode, birthday, description);
                break;
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Pairs with the restore in initView.
        outState.putParcelable("photoUri", photoUri);
        super.onSaveInstanceState(outState);

        Logger.debug(getClass(), "onSaveInstanceState");
    }

    private void showAvatarPicker() {
        String[] items = new String[] {
                getString(R.string.base_fromgallery),
                getString(R.string.base_takephoto),
        };

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setItems(items, new ProfileOptionListener(this));

        AlertDialog dialog = builder.create();
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
    }

    private void showSexPicker() {
        final String[] items = new String[] {
                getString(R.string.user_male),
                getString(R.string.user_female)
        };

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setItems(items, new GenderSelectListener(this, items));

        AlertDialog dialog = builder.create();
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
    }

    private void showBirthdayPicker() {
        // Defaults used when the stored birthday is missing or malformed: 1 January 1990.
        int year = 1990;
        int month = 0;
        int day = 1;
        try {
            String birthday = user.getBirthday();
            // Expects year-month-day: "1985-07-20" gives 1985, month 6, day 20. The month drops by
            // one because DatePickerDialog counts months from 0.
            String[] data = birthday.split("-");
            year = Integer.valueOf(data[0]);
            month = Integer.valueOf(data[1]) - 1;
            day = Integer.valueOf(data[2]);
        } catch (Exception e) {
            // ignore error
        }

        // 1900 is treated as an unset year
        if (year == 1900) {
            // Only the year is replaced; the parsed month and day stay. A failure above keeps the
            // defaults only for fields not yet parsed, so "1985-07" gives 1985, month 6, day 1.
            year = 1990;
        }

        DatePickerDialog dialog = new DatePickerDialog(this, new BirthdaySetListener(this),
                year, month, day);
        dialog.show();
    }

    void showBirthday(int year, int monthOfYear, int dayOfMonth) {
        // The values go to the time_birthday format as received.
        String birthday = getString(R.string.time_birthday, year, monthOfYear, dayOfMonth);
        birthdayText.setText(birthday);
    }

    @Override
    public void onUserLoaded(User user) {
        EventBus.getDefault().post(new LoginEvent());
        finish();
    }

    @Override
    public void onUserUpdated(User user) {
        // Only the avatar is redrawn; the text fields already hold what was entered.
        ImageLoader.loadAvatar(this, user, this.avatarView);
    }

    @Override
    protected boolean hasActionBar() {
        return false;
    }

}
