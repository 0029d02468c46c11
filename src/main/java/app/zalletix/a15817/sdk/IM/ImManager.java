package app.zalletix.a15817.sdk.IM;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

import app.zalletix.a15817.model.response.login.LoginResponse;

/**
 * The chat connection: after a sign-in it holds the customer's chat account. No chat server or chat
 * screen is here: opening a chat marks its messages read on the registered badges.
 */
public class ImManager {
    /**
     * Created once, when the class loads.
     */
    private static final ImManager INSTANCE = new ImManager();

    /**
     * Kept in registration order, each helper at most once.
     */
    private final List<UnReadHelper> unReadHelpers = new ArrayList<UnReadHelper>();
    private String currentClient;

    public static ImManager getInstance() {
        return INSTANCE;
    }

    /** Connects the account saved for this sign-in. */
    public void init(LoginResponse loginResponse) {
        // The login response is not read. The account comes from what ImUtil.saveLoginInfo stored,
        // so that must run first.
        currentClient = ImUtil.getAccount();
    }

    /** The connected account, or null before a sign-in. */
    public String getCurrentClient() {
        return currentClient;
    }

    /** Lets the badge follow the unread count while auto-refresh is on. */
    public void registerUnReadHelper(UnReadHelper helper) {
        // UnReadHelper does not override equals, so this check compares identity.
        if (!unReadHelpers.contains(helper)) {
            unReadHelpers.add(helper);
        }
    }

    /** Registers the badge again after the connection was made anew. */
    public void refreshUnReadHelper(UnReadHelper helper) {
        // Removing and adding moves the helper to the end of the list.
        unReadHelpers.remove(helper);
        registerUnReadHelper(helper);
    }

    /** Opens the chat with the guide: its messages count as read. */
    public void openChat(Activity activity, UnReadHelper helper) {
        // Only the given badge is cleared. The activity is not used.
        helper.setUnReadCount(0);
    }

    /** Opens the chat with the online service: its messages count as read. */
    public void openOnlineService(Activity activity) {
        // Every registered badge is cleared, whatever its autoRefresh setting.
        for (UnReadHelper helper : unReadHelpers) {
            helper.setUnReadCount(0);
        }
    }
}
