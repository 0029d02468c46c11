package app.zalletix.a15817.view;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.u1city.androidframe.customView.dialog.LoadingDialog;
import com.u1city.module.base.BaseActivity;

/**
 * Base of the app's screens: builds the screen from a title bar layout (none when 0) over a
 * content layout, then runs initView and initData; a loading dialog while a request runs; starts
 * and finishes screens with or without the slide animation.
 */
public class RealBaseActivity extends BaseActivity {
    private LoadingDialog loadingDialog;

    /**
     * Subclasses call this instead of onCreate(Bundle). When a title layout is given, it and the
     * content are stacked vertically in one LinearLayout, title on top.
     */
    protected void onCreate(Bundle savedInstanceState, int layoutResId, int titleLayoutResId) {
        super.onCreate(savedInstanceState);
        if (titleLayoutResId == 0) {
            setContentView(layoutResId);
        } else {
            LinearLayout root = new LinearLayout(this);
            root.setOrientation(LinearLayout.VERTICAL);
            LayoutInflater inflater = LayoutInflater.from(this);
            inflater.inflate(titleLayoutResId, root, true);
            inflater.inflate(layoutResId, root, true);
            setContentView(root);
        }
        // Both hooks run after the content view is set, so findViewById works in them. initView
        // runs before initData.
        initView();
        initData();
    }

    public void initView() {
    }

    public void initData() {
    }

    /**
     * One dialog is created and reused. A finishing screen gets no dialog shown.
     */
    public void startLoading() {
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(this);
        }
        if (!isFinishing()) {
            loadingDialog.show();
        }
    }

    public void stopLoading() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    /** Starts the screen, sliding it in when animated. */
    public void startActivity(Intent intent, boolean animated) {
        startActivity(intent);
        // overridePendingTransition has to follow the start call directly to apply to that
        // transition.
        if (animated) {
            overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.fade_out);
        }
    }

    public void startActivityForResult(Intent intent, int requestCode, boolean animated) {
        startActivityForResult(intent, requestCode);
        if (animated) {
            overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.fade_out);
        }
    }

    /** Closes the screen with the closing animation. */
    public void finishAnimation() {
        // The transition is set right after finish() so that it applies to this close.
        finish();
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.slide_out_right);
    }

    @Override
    protected void onDestroy() {
        // Dismisses a showing dialog before the window goes away.
        stopLoading();
        super.onDestroy();
    }
}
