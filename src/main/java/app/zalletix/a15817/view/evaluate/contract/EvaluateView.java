package app.zalletix.a15817.view.evaluate.contract;

import com.u1city.module.base.ApiResult;

/** What EvaluatePresenter tells the evaluation screen. */
public interface EvaluateView {
    /**
     * Called for a network failure of any request.
     */
    void showErrorMessage(String errorMsg);

    /** The answer of one picture upload; on success getString("all") is the picture's URL. */
    void onUploadPicResult(ApiResult result);

    /**
     * msg is the answer's "Result" field, or "" when it is missing.
     */
    void onSubmitSuccess(String msg);

    /** The evaluation was refused: its text and the server's message. */
    void onSubmitFail(String content, String msg);
}
