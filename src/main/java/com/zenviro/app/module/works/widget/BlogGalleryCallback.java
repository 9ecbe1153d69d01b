/*
 * Takes the picker's result list, replaces the activity's picList with the c() value of each
 * entry, then redraws the pictures; the String overload does nothing.
 */
package com.zenviro.app.module.works.widget;

import java.util.List;

class BlogGalleryCallback implements cn.finalteam.galleryfinal.f.a_2 {

    final WriteBlogActivity activity;

    BlogGalleryCallback(WriteBlogActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(int i, List<cn.finalteam.galleryfinal.b.b> list) {
        // Cleared first, so a null list leaves zero pictures when refreshPics runs.
        activity.picList.clear();
        if (list != null) {
            for (cn.finalteam.galleryfinal.b.b photo : list) {
                activity.picList.add(photo.c());
            }
        }
        activity.refreshPics(activity.picList, true);
    }

    @Override
    public void a(int i, String s) {

    }
}
