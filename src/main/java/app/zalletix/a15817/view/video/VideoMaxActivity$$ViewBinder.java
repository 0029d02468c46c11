/*
 * ButterKnife binder that looks up the activity's three views by ID and assigns them to its fields
 * on bind, then nulls those fields on unbind. findRequiredView fails when an ID is absent, and the
 * quoted field name is used in that error.
 */
package app.zalletix.a15817.view.video;

import android.view.View;

import app.zalletix.a15817.R;

import butterknife.ButterKnife;

public class VideoMaxActivity$$ViewBinder<T extends app.zalletix.a15817.view.video.VideoMaxActivity> implements ButterKnife.ViewBinder<T> {
  @Override 
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.video_max_layout, "field 'mVideoMaxLayout'");
    target.mVideoMaxLayout = finder.castView(view, R.id.video_max_layout, "field 'mVideoMaxLayout'");
    view = finder.findRequiredView(source, R.id.landscape_layout, "field 'mLandscapeLayout'");
    target.mLandscapeLayout = finder.castView(view, R.id.landscape_layout, "field 'mLandscapeLayout'");
    view = finder.findRequiredView(source, R.id.full_screen_group, "field 'mFlVideoContainer'");
    target.mFlVideoContainer = finder.castView(view, R.id.full_screen_group, "field 'mFlVideoContainer'");
  }

  @Override 
  public void unbind(T target) {
    // Nulling the fields drops the activity's references to its views.
    target.mVideoMaxLayout = null;
    target.mLandscapeLayout = null;
    target.mFlVideoContainer = null;
  }
}
