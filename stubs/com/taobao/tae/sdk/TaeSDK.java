/* Stand-in for the Taobao TAE SDK (a sign-in service that can't be had here): members called only. */
package com.taobao.tae.sdk;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import com.taobao.tae.sdk.callback.LoginCallback;
import com.taobao.tae.sdk.callback.LogoutCallback;
import com.taobao.tae.sdk.callback.TradeProcessCallback;
import com.taobao.tae.sdk.model.Session;
import com.taobao.tae.sdk.model.User;
import com.taobao.tae.sdk.webview.TaeWebViewUiSettings;

/**
 * Taobao sign-in. The user who signs in is a setting: the system properties taobao.user.nick
 * (default "tb_xiaoyu"; empty means nobody can sign in) and taobao.user.avatar. Callbacks arrive
 * on the main thread, as after the SDK's own login page.
 */
public class TaeSDK {
    private static Session session;

    public static void showLogin(Activity activity, final LoginCallback callback) {
        final String nick = System.getProperty("taobao.user.nick", "tb_xiaoyu");
        if (nick.isEmpty()) {
            post(new Runnable() {
                @Override
                public void run() {
                    callback.onFailure(10004, "login cancelled");
                }
            });
            return;
        }
        User user = new User();
        user.nick = nick;
        user.avatarUrl = System.getProperty("taobao.user.avatar", "");
        session = new Session(user);
        final Session signedIn = session;
        post(new Runnable() {
            @Override
            public void run() {
                callback.onSuccess(signedIn);
            }
        });
    }

    public static void logout(Activity activity, final LogoutCallback callback) {
        session = null;
        post(new Runnable() {
            @Override
            public void run() {
                callback.onSuccess();
            }
        });
    }

    /** Opens the Taobao page in the device's browser. */
    public static void showPage(Activity activity, TradeProcessCallback callback, TaeWebViewUiSettings settings,
                                String url) {
        // The callback is never called here, unlike the TAE SDK, which reports the trade result
        // through it.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        intent.putExtra(Intent.EXTRA_TITLE, settings.title);
        activity.startActivity(intent);
    }

    /** The signed-in session, or null. */
    static Session getSession() {
        return session;
    }

    private static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }
}
