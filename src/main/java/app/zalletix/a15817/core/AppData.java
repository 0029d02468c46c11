package app.zalletix.a15817.core;

import app.zalletix.a15817.model.javabean.login.CustomerBean;

/** Another name the files use for the one customer session (AppGlobals.customerSession). */
public class AppData {
    /**
     * This is the same object as AppGlobals.customerSession, so every load into the session shows
     * here.
     */
    public static final CustomerBean customer = AppGlobals.customerSession;
}
