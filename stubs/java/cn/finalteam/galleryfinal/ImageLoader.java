// Stand-in for GalleryFinal's ImageLoader interface (not served), written from its implementer
// com.zenviro.app.util.PicassoImageLoader; not the maker's code.
package cn.finalteam.galleryfinal;

import android.app.Activity;
import android.graphics.drawable.Drawable;

import cn.finalteam.galleryfinal.widget.GFImageView;

public interface ImageLoader {
    void displayImage(Activity activity, String path, GFImageView imageView, Drawable defaultDrawable,
                      int width, int height);

    void clearMemoryCache();
}
