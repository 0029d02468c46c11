/* Stand-in of the maker's share module (moncity.umengcenter): sharing to QQ (an outside service), see ChannelShare. */
package moncity.umengcenter.share.channel;

import moncity.umengcenter.share.Platform;

public class QqShare extends ChannelShare {
    public QqShare() {
        super(Platform.QQ);
    }
}
