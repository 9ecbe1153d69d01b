// Stand-in for GalleryFinal's entry class (not served), keeping the short names its callers
// (works/widget BlogGalleryCallback, BookCoverPickCallback and the write screens) use; not the
// maker's code. It opens PhotoPickActivity, which lists the device's pictures, and hands the
// chosen paths to the callback.
package cn.finalteam.galleryfinal;

import android.content.Context;
import android.content.Intent;

import java.util.ArrayList;
import java.util.List;

public final class f {

    /** Answer of one pick: the chosen photos, or why none could be chosen. */
    public interface a_2 {
        void a(int requestCode, List<cn.finalteam.galleryfinal.b.b> photos);

        void a(int requestCode, String error);
    }

    /** The app's loader for the picker's thumbnails, handed in at start. */
    static ImageLoader imageLoader;

    private static a_2 callback;
    private static int requestCode;

    private f() {
    }

    public static void init(ImageLoader loader) {
        imageLoader = loader;
    }

    public static void openGallerySingle(int requestCode, a_2 callback) {
        open(requestCode, 1, false, callback);
    }

    public static void openGalleryMuti(int requestCode, int maxSize, a_2 callback) {
        open(requestCode, maxSize, true, callback);
    }

    private static void open(int code, int max, boolean multi, a_2 cb) {
        Context context = applicationContext();
        callback = cb;
        requestCode = code;
        Intent intent = new Intent(context, PhotoPickActivity.class);
        intent.putExtra(PhotoPickActivity.EXTRA_MAX, max);
        intent.putExtra(PhotoPickActivity.EXTRA_MULTI, multi);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    static void deliver(List<String> paths) {
        a_2 cb = callback;
        callback = null;
        if (cb == null) {
            return;
        }
        List<cn.finalteam.galleryfinal.b.b> photos = new ArrayList<>();
        for (String path : paths) {
            photos.add(new cn.finalteam.galleryfinal.b.b(path));
        }
        cb.a(requestCode, photos);
    }

    static void fail(String error) {
        a_2 cb = callback;
        callback = null;
        if (cb != null) {
            cb.a(requestCode, error);
        }
    }

    /** The running application, found without any setup call. */
    private static Context applicationContext() {
        try {
            return (Context) Class.forName("android.app.ActivityThread")
                    .getMethod("currentApplication").invoke(null);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
