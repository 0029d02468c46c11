package app.zalletix.a15817.sdk.IM;

import app.zalletix.a15817.model.response.login.LoginResponse;

/** The chat connection: after a sign-in it holds the customer's chat account (no chat server is here). */
public class ImManager {
    private static final ImManager INSTANCE = new ImManager();

    private String currentClient;

    public static ImManager getInstance() {
        return INSTANCE;
    }

    /** Connects the account saved for this sign-in. */
    public void init(LoginResponse loginResponse) {
        currentClient = ImUtil.getAccount();
    }

    /** The connected account, or null before a sign-in. */
    public String getCurrentClient() {
        return currentClient;
    }
}
