/*
 * Binds PicActivity's views for ButterKnife. bind looks up four views by id and stores each one in
 * a field of the target. It also hooks the finish button, the back view and the folder chooser to
 * the target's single onClick, which switches on the view id. unbind clears only the four fields,
 * so the click listeners stay on their views.
 */
package app.zalletix.a15817.view.evaluate;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.zalletix.a15817.R;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

public class PicActivity$$ViewBinder<T extends app.zalletix.a15817.view.evaluate.PicActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted description when its id is missing from the inflated
    // layout, so each of these ids must exist in the activity's layout.
    view = finder.findRequiredView(source, R.id.top, "field 'rlTop'");
    target.rlTop = finder.castView(view, R.id.top, "field 'rlTop'");
    view = finder.findRequiredView(source, R.id.rcv_pic, "field 'rcvPic'");
    target.rcvPic = finder.castView(view, R.id.rcv_pic, "field 'rcvPic'");
    view = finder.findRequiredView(source, R.id.bt, "field 'bt' and method 'onClick'");
    target.bt = finder.castView(view, R.id.bt, "field 'bt'");
    // bt is both a field and a click target, so the view just looked up gets the listener before
    // the variable is reused for the next id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.id_bottom_ly, "field 'idBottomLy'");
    target.idBottomLy = finder.castView(view, R.id.id_bottom_ly, "field 'idBottomLy'");
    // tv_back and id_choose_dir are bound only for clicks and no field keeps them, so unbind has
    // nothing to clear for these two.
    view = finder.findRequiredView(source, R.id.tv_back, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.id_choose_dir, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.rlTop = null;
    target.rcvPic = null;
    target.bt = null;
    target.idBottomLy = null;
  }
}
