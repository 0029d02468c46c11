package app.zalletix.a15817.model.response.login;

import com.alibaba.fastjson.JSON;

import org.json.JSONException;
import org.json.JSONObject;

import app.zalletix.a15817.model.javabean.login.CustomerBean;

/** The server's answer to a sign-in: the envelope, whose Result is the customer with its settings. */
public class LoginResponse {
    private final JSONObject response;
    private JSONObject result;

    public LoginResponse(JSONObject response) {
        this.response = response;
    }

    public boolean isSuccess() {
        // Only the exact text "000" counts as success. A missing Code reads as "" and fails.
        return "000".equals(response.optString("Code"));
    }

    public String getMessage() {
        return response.optString("Message");
    }

    /** The signed-in customer (with its guide), or null when the call was refused. */
    public CustomerBean getCustomerBean() {
        String text = response.optString("Result");
        // An absent Result reads as "" and yields null here, without parsing.
        return text.isEmpty() ? null : JSON.parseObject(text, CustomerBean.class);
    }

    /** A value of the result; throws when it has none. */
    public String getString(String key) throws JSONException {
        return getResult().getString(key);
    }

    /** A value of the result, or "" when it has none. */
    public String getOptString(String key) {
        try {
            return getResult().optString(key);
        } catch (JSONException e) {
            // A Result that is absent or is not an object gives "" instead of an exception.
            return "";
        }
    }

    private JSONObject getResult() throws JSONException {
        // Parsed once and cached. A failed parse leaves the cache null, so the next call parses
        // again.
        if (result == null) {
            result = new JSONObject(response.getString("Result"));
        }
        return result;
    }
}
