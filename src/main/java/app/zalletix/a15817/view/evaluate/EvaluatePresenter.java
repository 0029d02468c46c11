/*
 * Sends two kinds of request through the ApiClient singleton, passing itself with each one. A
 * successful response is wrapped in an ApiResult: uploads pass that result straight to the view,
 * while submits branch on isSuccess into onSubmitSuccess or onSubmitFail. Both requests share one
 * error listener that shows a fixed network-failure message.
 */
package app.zalletix.a15817.view.evaluate;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.u1city.androidframe.framework.mvp.presenter.BaseMvpPresenter;
import com.u1city.module.base.ApiResult;

import org.json.JSONObject;

import app.zalletix.a15817.api.ApiClient;
import app.zalletix.a15817.core.AppGlobals;
import app.zalletix.a15817.view.evaluate.contract.EvaluateView;

/** Sends the evaluation screen's pictures and evaluation to the server and hands the answers back. */
public class EvaluatePresenter extends BaseMvpPresenter<EvaluateView> {
    /**
     * Because this listener is shared, a failed upload and a failed submit show the same message,
     * and the view cannot tell which one failed.
     */
    private final Response.ErrorListener errorListener = new Response.ErrorListener() {
        @Override
        public void onErrorResponse(VolleyError error) {
            getView().showErrorMessage("网络连接失败，请检查网络");
        }
    };

    public EvaluatePresenter(EvaluateView view) {
        super(view);
    }

    /** Uploads one JPEG; the view gets one onUploadPicResult for it. */
    public void uploadPicture(byte[] data, String fileName) {
        ApiClient.getInstance().uploadPicture(data, fileName, this, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                // The result is passed on unchecked; the view decides whether the upload
                // succeeded.
                getView().onUploadPicResult(new ApiResult(response));
            }
        }, errorListener);
    }

    /** Submits the text and the comma-joined picture URLs ("" for none) for the ordered item. */
    public void submitEvaluate(String localItemId, String itemOrderId, final String content, String picUrls) {
        // The customer id is read from AppGlobals at call time.
        ApiClient.getInstance().submitEvaluate(AppGlobals.getCustomerId(), localItemId, itemOrderId, content, picUrls,
                this, new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        ApiResult result = new ApiResult(response);
                        if (result.isSuccess()) {
                            // optString gives "" when the response has no "Result" field.
                            getView().onSubmitSuccess(response.optString("Result"));
                        } else {
                            // The submitted text is captured so the view can get it back together
                            // with the server's message.
                            getView().onSubmitFail(content, result.getMessage());
                        }
                    }
                }, errorListener);
    }
}
