package app.zalletix.a15817.core;

import app.zalletix.a15817.model.javabean.login.CustomerBean;
import app.zalletix.a15817.model.javabean.login.GuideBean;

/** The one customer session (AppGlobals.customerSession) under the names the evaluation code and the poster use. */
public class AppSession {
    /**
     * Both names point at AppGlobals.customerSession, so refreshSession changes what they show.
     */
    public static final CustomerBean customer = AppGlobals.customerSession;
    public static final CustomerBean currentUser = AppGlobals.customerSession;
    /**
     * Holds no state. getBusinessLogo reads the shared session on each call.
     */
    private static final AppSession instance = new AppSession();

    public static AppSession getInstance() {
        return instance;
    }

    /** The logo of the signed-in customer's business (from their guide); null when there is none. */
    public String getBusinessLogo() {
        GuideBean guide = AppGlobals.customerSession.getGuideBean();
        return guide == null ? null : guide.getBusinessLogo();
    }

    /** Reloads the session from the saved customer. */
    public static void loadCustomer() {
        AppGlobals.refreshSession(App.getContext());
    }
}
