/*
 * Covers the image viewer, the resumable download manager and the loading circle. The first test
 * opens the viewer with two image URLs served by the test backend and waits for each to appear in
 * the cache under the hashed name the image loader uses. It then sends a tap to a photo view and
 * expects the activity to finish. The second test writes the first 100 bytes of an image to the
 * ".temp" file beside the target path, starts a download, and expects the complete callback to see
 * the full file, byte for byte. The third passes if drawing with a maximum of zero does not throw.
 */
package com.zenviro.app.module.gallery;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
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
import com.zenviro.app.view.customview.LoadingCircleView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.net.URL;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;

/** The image viewer. */
@RunWith(RobolectricTestRunner.class)
public class GalleryTest extends BackendTest {
    @Test
    public void theViewerPagesThroughTheImagesDownloadsThemAndATapCloses() throws Exception {
        // Two URLs give the pager two pages, and with two pages the test expects the dot view to
        // be visible.
        ArrayList<String> urls = new ArrayList<String>(Arrays.asList(
                backend.baseUrl() + "files/banner1.png", backend.baseUrl() + "files/banner2.png"));
        Intent intent = new Intent(RuntimeEnvironment.application, GalleryActivity.class)
                .putStringArrayListExtra(GalleryActivity.IMAGE_KEY, urls);
        GalleryActivity gallery = Robolectric.buildActivity(GalleryActivity.class, intent).setup().get();
        ViewPager pager = (ViewPager) gallery.findViewById(R.id.viewpager);
        assertEquals(2, pager.getAdapter().getCount());
        assertEquals(View.VISIBLE, gallery.findViewById(R.id.dotview).getVisibility());
        for (String url : urls) {
            // The file name is the hash of the URL's bytes appended to the cache directory path,
            // which is where each download is expected to land. A non-empty file means data has
            // been written.
            File cached = new File(FileUtils.getCacheDirPath(gallery) + ImageLoader.hash(url.getBytes()));
            waitFor(() -> cached.length() > 0);
        }
        pager.setCurrentItem(1);
        // getChildAt(0) is the first child view the pager holds, which need not be the page just
        // selected. A tap on that photo is expected to close the viewer.
        View photo = pager.getChildAt(0).findViewById(R.id.photoview);
        long now = SystemClock.uptimeMillis();
        // A DOWN and an UP at the same point 50 ms apart form a single tap. The looper is then
        // moved on a second so any delayed tap handling runs before isFinishing is checked.
        photo.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 5, 5, 0));
        photo.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 5, 5, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(gallery.isFinishing());
    }

    @Test
    public void aDownloadCutOffEarlierEndsWithTheWholeImageInPlace() throws Exception {
        String url = backend.baseUrl() + "files/banner1.png";
        File image = new File(RuntimeEnvironment.application.getCacheDir(), "served.png");
        image.delete();
        // The served image is fetched directly so the test has the exact bytes to compare against.
        // The delete beforehand matters because Files.copy refuses an existing target.
        Files.copy(new URL(url).openStream(), image.toPath());
        byte[] served = Files.readAllBytes(image.toPath());
        final File saved = new File(RuntimeEnvironment.application.getCacheDir(), "resumed.png");
        saved.delete();
        // A 100-byte ".temp" file beside the target imitates a download that was cut off. The
        // manager is expected to carry on from it and leave the whole image at the saved path.
        FileOutputStream part = new FileOutputStream(saved.getPath() + ".temp");
        part.write(served, 0, 100);
        part.close();
        // Starts at -1 so the wait can tell "not called yet" apart from a zero-length file. The
        // one-element array lets the anonymous listener write the value.
        final long[] lengthAtComplete = {-1};
        DownloadManager.getInstance().download(url, saved.getPath(), new DownloadManager.DownloadListener() {
            public void onProgress(int progress) {
            }

            public void onFail() {
            }

            public void onComplete() {
                lengthAtComplete[0] = saved.length();
            }
        });
        waitFor(() -> lengthAtComplete[0] >= 0);
        // The length is taken inside onComplete rather than afterwards, so this proves the file is
        // whole at the moment completion is reported.
        assertEquals(served.length, lengthAtComplete[0]);
        assertArrayEquals(served, Files.readAllBytes(saved.toPath()));
    }

    @Test
    public void theLoadingCircleDrawsWithAMaximumOfZero() {
        LoadingCircleView circle = new LoadingCircleView(RuntimeEnvironment.application);
        circle.setMax(0);
        circle.draw(new Canvas(Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888)));
    }
}
