/*
 * Connects the evaluation screen's layout views to the fields of EvaluateDetailActivity and routes
 * clicks on three views to its onViewClick method. bind looks up each view by id, casts it and
 * stores it in the matching field. The toolbar's right text, the show-icon image and the left
 * toolbar icon each get a debouncing listener. unbind sets the stored fields back to null.
 */
package app.zalletix.a15817.view.evaluate;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import app.zalletix.a15817.R;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

public class EvaluateDetailActivity$$ViewBinder<T extends EvaluateDetailActivity> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // Each lookup is required, and the quoted description names the field or method the view
        // serves when the lookup fails.
        view = finder.findRequiredView(source, R.id.toolbar, "field 'mToolbar'");
        target.mToolbar = finder.castView(view, R.id.toolbar, "field 'mToolbar'");
        view = finder.findRequiredView(source, R.id.toolbar_right_tv, "field 'mToolbarRightTv' and method 'onViewClick'");
        target.mToolbarRightTv = finder.castView(view, R.id.toolbar_right_tv, "field 'mToolbarRightTv'");
        // All three listeners forward to the same onViewClick, which tells the views apart by id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onViewClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.tv_point, "field 'tvPoint'");
        target.tvPoint = finder.castView(view, R.id.tv_point, "field 'tvPoint'");
        view = finder.findRequiredView(source, R.id.et_inputTitle, "field 'inputTitleEt'");
        target.inputTitleEt = finder.castView(view, R.id.et_inputTitle, "field 'inputTitleEt'");
        view = finder.findRequiredView(source, R.id.iv_showicon, "field 'showiconIv' and method 'onViewClick'");
        target.showiconIv = finder.castView(view, R.id.iv_showicon, "field 'showiconIv'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onViewClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.recycleview_pic, "field 'mPicRecyclerView'");
        target.mPicRecyclerView = finder.castView(view, R.id.recycleview_pic, "field 'mPicRecyclerView'");
        // This view has a click listener but no field, so unbind has nothing to clear for it.
        view = finder.findRequiredView(source, R.id.toolbar_iv_left, "method 'onViewClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onViewClick(p0);
            }
        });
    }

    /**
     * Only the six fields set in bind are cleared; the listeners stay attached to their views.
     */
    @Override public void unbind(T target) {
        target.mToolbar = null;
        target.mToolbarRightTv = null;
        target.tvPoint = null;
        target.inputTitleEt = null;
        target.showiconIv = null;
        target.mPicRecyclerView = null;
    }
}
