package com.zenviro.app.module.gallery;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;

import com.zenviro.app.BackendTest;
import com.zenviro.app.R;
import com.zenviro.app.module.gallery.widget.GalleryActivity;
import com.zenviro.app.util.FileUtils;
import com.zenviro.app.util.ImageLoader;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;

/** The image viewer. */
@RunWith(RobolectricTestRunner.class)
public class GalleryTest extends BackendTest {
    @Test
    public void theViewerPagesThroughTheImagesDownloadsThemAndATapCloses() throws Exception {
        ArrayList<String> urls = new ArrayList<String>(Arrays.asList(
                backend.baseUrl() + "files/banner1.png", backend.baseUrl() + "files/banner2.png"));
        Intent intent = new Intent(RuntimeEnvironment.application, GalleryActivity.class)
                .putStringArrayListExtra(GalleryActivity.IMAGE_KEY, urls);
        GalleryActivity gallery = Robolectric.buildActivity(GalleryActivity.class, intent).setup().get();
        ViewPager pager = (ViewPager) gallery.findViewById(R.id.viewpager);
        assertEquals(2, pager.getAdapter().getCount());
        assertEquals(View.VISIBLE, gallery.findViewById(R.id.dotview).getVisibility());
        for (String url : urls) {
            File cached = new File(FileUtils.getCacheDirPath(gallery) + ImageLoader.hash(url.getBytes()));
            waitFor(() -> cached.length() > 0);
        }
        pager.setCurrentItem(1);
        View photo = pager.getChildAt(0).findViewById(R.id.photoview);
        long now = SystemClock.uptimeMillis();
        photo.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 5, 5, 0));
        photo.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 5, 5, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(gallery.isFinishing());
    }
}
