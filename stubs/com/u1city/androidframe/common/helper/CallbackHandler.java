/* Replacement of the maker's framework handler helper (com.u1city.androidframe): members called only. */
package com.u1city.androidframe.common.helper;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/** A main-thread handler that hands each message to a Handler.Callback; any thread may send. */
public class CallbackHandler extends Handler {
    public CallbackHandler(Handler.Callback callback) {
        super(Looper.getMainLooper(), callback);
    }

    public void send(Message message) {
        sendMessage(message);
    }
}
