/*
 * Implements ArcMenu.a_2 for one arc menu item, and in a() picks a writing screen from the parent
 * listener's index: 0 opens WriteBookActivity, 1 opens WriteBlogActivity and 2 opens
 * WriteTopicActivity. Each branch first calls Navigator.needLogin and starts nothing when it
 * returns true. Any other index does nothing.
 */
package com.zenviro.app.module.main;

import android.content.Intent;

import com.capricorn.ArcMenu;
import com.zenviro.app.module.works.widget.WriteBlogActivity;
import com.zenviro.app.module.works.widget.WriteBookActivity;
import com.zenviro.app.module.works.widget.WriteTopicActivity;
import com.zenviro.app.util.Navigator;

class ArcMenuItemListener implements ArcMenu.a_2 {
    final ArcItemClickListener parent;

    ArcMenuItemListener(ArcItemClickListener itemClickListener) {
        parent = itemClickListener;
    }

    @Override
    public void a() {
        // The index comes from the loop in MainActivity.setupArcMenu, so it follows that method's
        // label order: works, blog, topic.
        switch (parent.index) {
            case 0:
                if (!Navigator.needLogin(parent.activity)) {
                    Intent intent = new Intent(parent.activity, WriteBookActivity.class);
                    parent.activity.startActivity(intent);
                }
                break;
            case 1:
                if (!Navigator.needLogin(parent.activity)) {
                    Intent intent = new Intent(parent.activity, WriteBlogActivity.class);
                    parent.activity.startActivity(intent);
                }
                break;
            case 2:
                if (!Navigator.needLogin(parent.activity)) {
                    Intent intent = new Intent(parent.activity, WriteTopicActivity.class);
                    parent.activity.startActivity(intent);
                }
                break;
        }
    }
}
