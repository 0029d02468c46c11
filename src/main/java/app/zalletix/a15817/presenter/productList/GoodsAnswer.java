package app.zalletix.a15817.presenter.productList;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import org.json.JSONObject;

import app.zalletix.a15817.view.productList.IGoodsLoadView;

/**
 * Reads the envelope for a goods presenter: the result on success, else the message to the view.
 * The progress of the request type ends either way.
 */
abstract class GoodsAnswer implements Response.Listener<JSONObject> {
    private final IGoodsLoadView view;
    private final int type;

    GoodsAnswer(IGoodsLoadView view, int type) {
        this.view = view;
        this.type = type;
    }

    abstract void onResult(String result);

    @Override
    public void onResponse(JSONObject response) {
        // Hidden before the branch, so the progress ends on both outcomes, even if onResult
        // throws.
        view.hideProgress(type);
        // Only the exact text "000" counts as success. Any other code goes to the view.
        if ("000".equals(response.optString("Code"))) {
            onResult(response.optString("Result"));
        } else {
            // Both the toast and the error carry the server's message.
            view.toast(response.optString("Message"), type);
            view.loadDataError(new IllegalStateException(response.optString("Message")), type);
        }
    }

    /** A transport error: the progress ends and the view gets the error. */
    static class Failure implements Response.ErrorListener {
        private final IGoodsLoadView view;
        private final int type;

        Failure(IGoodsLoadView view, int type) {
            this.view = view;
            this.type = type;
        }

        @Override
        public void onErrorResponse(VolleyError error) {
            // The progress ends here too, so every request type's progress ends whether the call
            // succeeds, is refused or fails.
            view.hideProgress(type);
            view.loadDataError(error, type);
        }
    }
}
