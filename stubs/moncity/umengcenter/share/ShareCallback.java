/* Stand-in of the maker's share module (moncity.umengcenter, an outside share service): members called only. */
package moncity.umengcenter.share;

/** Hears that a share went out through a channel (its number and the channel). */
public interface ShareCallback {
    void onShareResult(int platform, Platform share_media);
}
