/* Stand-in of the maker's share module (moncity.umengcenter, an outside share service): the channels, members called only. */
package moncity.umengcenter.share;

/** A share channel and the number it reports its results under. */
public enum Platform {
    WECHAT(1), WECHAT_CIRCLE(2), QQ(3), WEIBO(4);

    private final int code;

    Platform(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
