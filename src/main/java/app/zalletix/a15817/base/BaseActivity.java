package app.zalletix.a15817.base;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Toast;

import butterknife.ButterKnife;

/**
 * The app's base for its own screens (PicActivity, VideoMaxActivity): sets the layout from
 * getLayoutId, binds the ButterKnife fields, then runs initAfterBind and initView. Each screen
 * overrides only the hooks it needs.
 */
public abstract class BaseActivity extends AppCompatActivity {
    /**
     * Created on first use by getStatusBarHelper.
     */
    private StatusBarHelper statusBarHelper;

    protected abstract int getLayoutId();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Views must exist before ButterKnife binds, and fields must be bound before the hooks
        // below use them.
        setContentView(getLayoutId());
        ButterKnife.bind(this);
        // initAfterBind always runs before initView.
        initAfterBind();
        initView();
    }

    protected void initAfterBind() {
    }

    protected void initView() {
    }

    /**
     * Empty hooks; nothing in this class calls loadData or initStatusBar.
     */
    public void loadData() {
    }

    public void initStatusBar() {
    }

    public StatusBarHelper getStatusBarHelper() {
        if (statusBarHelper == null) {
            statusBarHelper = new StatusBarHelper(this);
        }
        return statusBarHelper;
    }

    public void showToast(String message) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }

    /** Starts the screen; with finishSelf this one closes. */
    public void launchActivity(Intent intent, boolean finishSelf) {
        startActivity(intent);
        if (finishSelf) {
            // Goes through closeActivity so a subclass override also applies here.
            closeActivity();
        }
    }

    public void closeActivity() {
        finish();
    }

    /** Leaves the screen (the back key of a screen that has more to undo first calls this). */
    public void exit() {
        closeActivity();
    }

    /** Status-bar handling of one screen. */
    public static class StatusBarHelper {
        private final Activity activity;

        StatusBarHelper(Activity activity) {
            this.activity = activity;
        }

        /** Hides the status bar: the screen takes the whole display. */
        public void init() {
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }

        /**
         * Fits the screen's top bar to the status bar: under a translucent status bar the bar is
         * padded by its height; otherwise the status bar takes the bar's colour.
         */
        public void fitTopView(View topView, boolean translucent) {
            // setStatusBarColor exists only from Lollipop, so older systems keep their bar and
            // padding as they are.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                return;
            }
            if (translucent) {
                activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                // getIdentifier returns 0 when the dimension is missing; the padding then stays
                // unchanged.
                int id = activity.getResources().getIdentifier("status_bar_height", "dimen", "android");
                int height = id > 0 ? activity.getResources().getDimensionPixelSize(id) : 0;
                // Adds to the current top padding, so a second call pads twice.
                topView.setPadding(topView.getPaddingLeft(), topView.getPaddingTop() + height,
                        topView.getPaddingRight(), topView.getPaddingBottom());
            } else if (topView.getBackground() instanceof ColorDrawable) {
                activity.getWindow().setStatusBarColor(((ColorDrawable) topView.getBackground()).getColor());
            }
        }
    }
}
