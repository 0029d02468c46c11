/* Stand-in of the maker's share module (moncity.umengcenter): the outside share services (WeChat, QQ, Weibo) can't be reached, so a channel hands the content over to no one and reports it sent. */
package moncity.umengcenter.share.channel;

import android.content.Context;

import moncity.umengcenter.share.Platform;
import moncity.umengcenter.share.ShareCallback;
import moncity.umengcenter.share.ShareContent;

abstract class ChannelShare {
    private final Platform platform;

    ChannelShare(Platform platform) {
        this.platform = platform;
    }

    public void share(Context context, ShareContent content, ShareCallback callback) {
        callback.onShareResult(platform.getCode(), platform);
    }
}
