/* Stand-in of the maker's share module (moncity.umengcenter): sharing to WeChat friends (an outside service), see ChannelShare. */
package moncity.umengcenter.share.channel;

import moncity.umengcenter.share.Platform;

public class WechatShare extends ChannelShare {
    public WechatShare() {
        super(Platform.WECHAT);
    }
}
