/* Stand-in of the maker's share module (moncity.umengcenter): sharing to WeChat Moments (an outside service), see ChannelShare. */
package moncity.umengcenter.share.channel;

import moncity.umengcenter.share.Platform;

public class WechatCircleShare extends ChannelShare {
    public WechatCircleShare() {
        super(Platform.WECHAT_CIRCLE);
    }
}
