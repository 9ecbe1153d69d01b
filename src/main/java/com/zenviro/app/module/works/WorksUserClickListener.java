/*
 * Avatar click handler for Book rows in WorksAdapter. It behaves like the Blog-row handler,
 * opening the captured user's page through Navigator with the adapter's context.
 */
package com.zenviro.app.module.works;

import android.view.View;

import com.zenviro.app.data.bean.User;
import com.zenviro.app.util.Navigator;

class WorksUserClickListener implements View.OnClickListener {
    final WorksAdapter adapter;
    final User user;

    WorksUserClickListener(WorksAdapter adapter, User user) {
        this.adapter = adapter;
        this.user = user;
    }

    @Override
    public void onClick(View view) {
        Navigator.openUserPage(adapter.context, user.getUserId());
    }
}
