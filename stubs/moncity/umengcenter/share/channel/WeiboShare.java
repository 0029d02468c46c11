/* Stand-in of the maker's share module (moncity.umengcenter): sharing to Weibo (an outside service), see ChannelShare. */
package moncity.umengcenter.share.channel;

import moncity.umengcenter.share.Platform;

public class WeiboShare extends ChannelShare {
    public WeiboShare() {
        super(Platform.WEIBO);
    }
}
