package app.zalletix.a15817.view;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.u1city.module.base.BaseActivity;

/**
 * Base of the app's screens that have a title bar: the title layout on top, the content layout
 * below it, then initView().
 */
public class RealBaseActivity extends BaseActivity {
    protected void onCreate(Bundle savedInstanceState, int layoutId, int titleLayoutId) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        LayoutInflater inflater = LayoutInflater.from(this);
        if (titleLayoutId != 0) {
            inflater.inflate(titleLayoutId, root, true);
        }
        inflater.inflate(layoutId, root, true);
        setContentView(root, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        initView();
    }

    public void initView() {
    }

    /** Closes the screen without a transition. */
    public void finishAnimation() {
        finish();
        overridePendingTransition(0, 0);
    }
}
