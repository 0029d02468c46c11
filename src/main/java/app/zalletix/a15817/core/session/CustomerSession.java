/*
 * Static getters that read the customer id and guide straight from AppGlobals.customerSession, so
 * they show whatever the last session load put there.
 */
package app.zalletix.a15817.core.session;

import app.zalletix.a15817.core.AppGlobals;
import app.zalletix.a15817.model.javabean.login.GuideBean;

/** Static view of the one customer session (AppGlobals.customerSession). */
public class CustomerSession {
    public static int getCustomerId() {
        return AppGlobals.customerSession.getCustomerId();
    }

    public static GuideBean getGuideBean() {
        return AppGlobals.customerSession.getGuideBean();
    }
}
