package app.zalletix.a15817.base;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Toast;

import com.u1city.androidframe.framework.mvp.presenter.BaseMvpPresenter;

import app.zalletix.a15817.R;
import butterknife.ButterKnife;

/**
 * The app's base for screens with a toolbar and a presenter (EvaluateDetailActivity): sets the
 * layout from getLayoutId, binds the ButterKnife fields, creates the presenter, then runs
 * onInitialize.
 */
public abstract class BaseActivity2 extends AppCompatActivity {
    protected Context mContext;
    private BaseMvpPresenter presenter;
    private ToolbarHelper toolbarHelper;

    @NonNull
    public abstract BaseMvpPresenter createMvpPresenter();

    protected abstract int getLayoutId();

    protected abstract void onInitialize();

    /**
     * An empty hook; this class never calls it.
     */
    public void setupToolbarStyle() {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set first so that onInitialize and the presenter's creation can use it.
        mContext = this;
        setContentView(getLayoutId());
        ButterKnife.bind(this);
        // Created after binding and before onInitialize, so onInitialize can rely on getPresenter.
        presenter = createMvpPresenter();
        onInitialize();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the views bound in onCreate; bound fields must not be used after this.
        ButterKnife.unbind(this);
    }

    public BaseMvpPresenter getPresenter() {
        return presenter;
    }

    public ToolbarHelper getToolbarHelper() {
        if (toolbarHelper == null) {
            toolbarHelper = new ToolbarHelper();
        }
        return toolbarHelper;
    }

    /** Shows the title on the toolbar. */
    public void setupToolbar(Toolbar toolbar, String title) {
        toolbar.setTitle(title);
    }

    /** Starts the screen for a result; with finishSelf this one closes. */
    public void launchForResult(Intent intent, int requestCode, boolean finishSelf) {
        startActivityForResult(intent, requestCode);
        if (finishSelf) {
            // Goes through finishPage so a subclass override also applies here.
            finishPage();
        }
    }

    public void showToast(String message) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }

    public void finishPage() {
        finish();
    }

    /** Styles a screen's toolbar. */
    public static class ToolbarHelper {
        /** Shows or hides the toolbar's back button (toolbar_iv_left). */
        public void attach(Toolbar toolbar, boolean showBack) {
            View back = toolbar.findViewById(R.id.toolbar_iv_left);
            // A toolbar without that view is left as it is.
            if (back != null) {
                back.setVisibility(showBack ? View.VISIBLE : View.GONE);
            }
        }
    }
}
