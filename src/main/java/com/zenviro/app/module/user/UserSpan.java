/*
 * Makes a reply target's nickname in a comment row tappable, opening that user's page with the
 * owning CommentAdapter's context.
 */
package com.zenviro.app.module.user;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.zenviro.app.data.bean.User;
import com.zenviro.app.data.session.UserSession;
import com.zenviro.app.util.Navigator;

class UserSpan extends ClickableSpan {
    final CommentAdapter owner;
    final User user;

    UserSpan(CommentAdapter owner, User user) {
        this.owner = owner;
        this.user = user;
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        // Keeps ClickableSpan's default drawing, then removes only the underline.
        super.updateDrawState(ds);
        ds.setUnderlineText(false);
    }

    @Override
    public void onClick(View widget) {
        // Opens the profile of any valid user; taps on an invalid user do nothing.
        if (UserSession.isValidUser(user)) {
            Navigator.openUserPage(owner.context, user.getUserId());
        }
    }
}
