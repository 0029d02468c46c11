/* Stand-in of the maker's share module (moncity.umengcenter, an outside share service): members called only. */
package moncity.umengcenter.share;

import android.graphics.Bitmap;

/** What is shared: a picture. */
public class ShareContent {
    private Bitmap bitmap;

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }
}
