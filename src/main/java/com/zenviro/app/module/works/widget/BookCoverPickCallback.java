/*
 * Stores the c() value of the first picker entry as the book's coverPath, logs it and shows it in
 * coverView; later entries are ignored.
 */
package com.zenviro.app.module.works.widget;

import java.util.List;

import com.zenviro.app.logging.Logger;
import com.zenviro.app.util.ImageLoader;

class BookCoverPickCallback implements cn.finalteam.galleryfinal.f.a_2 {

    final WriteBookActivity activity;

    BookCoverPickCallback(WriteBookActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(int i, List<cn.finalteam.galleryfinal.b.b> list) {
        // A null or empty list keeps whatever cover was chosen before.
        if (list != null && list.size() > 0) {
            activity.coverPath = list.get(0).c();
            Logger.debug(getClass(), "select pic:" + activity.coverPath);
            ImageLoader.display(activity, activity.coverPath, activity.coverView);
        }

    }

    @Override
    public void a(int i, String s) {

    }
}
