// Stand-in for ConvenientBanner's page holder type (not served), keeping the short names its
// caller (find/BannerHolder) uses; not the maker's code.
package com.bigkoo.convenientbanner;

import android.content.Context;
import android.view.View;

public final class d {
    private d() {
    }

    /** One page: a(Context) makes its view once, a(Context, int, T) fills it with an item. */
    public interface a_2<T> {
        View a(Context context);

        void a(Context context, int position, T item);
    }
}
