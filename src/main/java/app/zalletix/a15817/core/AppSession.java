package app.zalletix.a15817.core;

import app.zalletix.a15817.model.javabean.login.CustomerBean;

/** The one customer session (AppGlobals.customerSession) under the names the evaluation code uses. */
public class AppSession {
    public static final CustomerBean customer = AppGlobals.customerSession;

    /** Reloads the session from the saved customer. */
    public static void loadCustomer() {
        AppGlobals.refreshSession(App.getContext());
    }
}
