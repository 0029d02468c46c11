package app.zalletix.a15817.view.bargain;

import com.u1city.module.base.BaseActivity;

/** The bargain detail screen; its content is in no file. Its share listener hears PosterDialog's results. */
public class BargainDetailActivity extends BaseActivity {

    /** What became of a poster's save or share. */
    public interface ShareResultListener {
        /**
         * A poster was shared; platform is the value given by PosterDialog.
         */
        void onShareResult(int platform);

        /**
         * path is where the saved poster is.
         */
        void onSaveSuccess(String path);

        void onSaveFailed();
    }
}
