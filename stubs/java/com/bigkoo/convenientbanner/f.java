// Stand-in for ConvenientBanner's holder creator interface (not served), keeping the short name
// its caller (find/widget/BannerHolderCreator) uses; not the maker's code.
package com.bigkoo.convenientbanner;

public interface f {
    /** Makes a new page holder (a {@link d.a_2}). */
    Object a();
}
