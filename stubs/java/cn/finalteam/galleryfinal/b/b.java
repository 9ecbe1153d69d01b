// Stand-in for GalleryFinal's picked-photo type (not served), keeping the short names its callers
// (works/widget BlogGalleryCallback, BookCoverPickCallback) use; not the maker's code.
package cn.finalteam.galleryfinal.b;

public class b {
    private final String path;

    public b(String path) {
        this.path = path;
    }

    /** The picked photo's file path. */
    public String c() {
        return path;
    }
}
