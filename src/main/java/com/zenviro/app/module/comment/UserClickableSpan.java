package com.zenviro.app.module.comment;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.zenviro.app.data.bean.User;
import com.zenviro.app.util.Navigator;

/**
 * The reply-to name in a comment: a tap opens that user's page; the name is not underlined.
 */
class UserClickableSpan extends ClickableSpan {

    final CommentAdapter adapter;
    final User user;

    UserClickableSpan(CommentAdapter adapter, User user) {
        this.adapter = adapter;
        this.user = user;
    }

    @Override
    public void onClick(View widget) {
        // user must be non-null; its id selects the page to open.
        Navigator.openUserPage(adapter.context, user.getUserId());
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        // super applies the link colour and underline; the underline is then switched off.
        super.updateDrawState(ds);
        ds.setUnderlineText(false);
    }
}
