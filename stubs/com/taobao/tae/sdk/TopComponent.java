/* Stand-in for the Taobao TAE SDK (a sign-in service that can't be had here): members called only. */
package com.taobao.tae.sdk;

import com.taobao.tae.sdk.model.Result;
import com.taobao.tae.sdk.model.Session;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;

/**
 * Calls of Taobao's open platform (TOP). Answers alibaba.tae.user.get with the signed-in user
 * (nick, avatar, authentication from the system property taobao.user.authentication, default 1);
 * any other call, or no signed-in user, gets TOP's error answer.
 */
public class TopComponent {
    private static final TopComponent INSTANCE = new TopComponent();

    public static TopComponent getInstance() {
        return INSTANCE;
    }

    public Result invoke(HashMap<String, String> params) {
        Session session = TaeSDK.getSession();
        try {
            JSONObject answer = new JSONObject();
            if (!"alibaba.tae.user.get".equals(params.get("method")) || session == null) {
                JSONObject error = new JSONObject();
                error.put("code", session == null ? 27 : 22);
                error.put("msg", session == null ? "Invalid session" : "Invalid method");
                answer.put("error_response", error);
            } else {
                JSONObject value = new JSONObject();
                value.put("nick", session.getUser().nick);
                value.put("avatar", session.getUser().avatarUrl);
                value.put("authentication", Integer.parseInt(System.getProperty("taobao.user.authentication", "1")));
                JSONObject response = new JSONObject();
                response.put("value", value.toString());
                answer.put("alibaba_tae_user_get_response", response);
            }
            return new Result(answer.toString());
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }
}
