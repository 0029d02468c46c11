/*
 * Full-screen landscape player. It receives a sticky VideoEvent carrying an existing texture view,
 * its path, cover URL and video size, and requests landscape. On each configuration change it
 * hands the view to VideoMaxLayout and sizes the container to the screen. Leaving through back or
 * exit stops playback and posts a ReleaseVideoEvent with the same view. Events can arrive only
 * between registration in initView and unregistration in onDestroy.
 */
package app.zalletix.a15817.view.video;

import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;

import app.zalletix.a15817.R;
import app.zalletix.a15817.base.BaseActivity;
import app.zalletix.a15817.model.event.ReleaseVideoEvent;
import app.zalletix.a15817.model.event.VideoEvent;

import butterknife.Bind;

import com.blankj.utilcode.util.ScreenUtils;
import com.pili.pldroid.player.widget.PLVideoTextureView;
import com.u1city.androidframe.utils.log.Logger;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class VideoMaxActivity extends BaseActivity {

    @Bind(R.id.video_max_layout)
    VideoMaxLayout mVideoMaxLayout;
    @Bind(R.id.landscape_layout)
    FrameLayout mLandscapeLayout;
    @Bind(R.id.full_screen_group)
    FrameLayout mFlVideoContainer;

    private PLVideoTextureView videoView;
    private String videoPath;
    private String coverUrl;
    private int videoWidth;
    private int videoHeight;

    @Override
    public void loadData() {
        getStatusBarHelper().init();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_video_max;
    }

    @Override
    protected void initView() {
        loadData();
        // Registering for a sticky event delivers the latest VideoEvent right away on the main
        // thread, even if it was posted before this activity started.
        EventBus.getDefault().register(this);
    }

    /**
     * 全屏视频播放事件接收
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onEvent(VideoEvent event) {
        videoView = event.getVideoView();
        videoPath = event.getVideoPath();
        coverUrl = event.getCoverUrl();
        // A null view is only logged; updateVideo then skips the player setup.
        if (videoView == null) {
            Logger.log("event mCurVideoView == null ");
        }
        videoWidth = event.getVideoWidth();
        videoHeight = event.getVideoHeight();
        showLandscape();
        // Removing the sticky event stops it from being delivered again to a later registration.
        EventBus.getDefault().removeStickyEvent(event);
    }

    private void showLandscape() {
        mLandscapeLayout.setVisibility(View.VISIBLE);
        setOrientation(true);
        // This sizes against the current screen now, and updateVideo sizes again once the rotation
        // has been applied.
        adjustVideoSize(videoWidth, videoHeight);
    }

    /**
     * 调整视屏大小
     */
    private void adjustVideoSize(int videoWidth, int videoHeight) {
        // Same fit as VideoLayout.adjustLayoutSize. Example: screen 2340x1080 and video 720x1280
        // give 2340*1280, which is not below 1080*720, so the height is 1080 and the width is
        // 1080*720/1280 = 607.
        int screenWidth = ScreenUtils.getScreenWidth();
        int screenHeight = ScreenUtils.getScreenHeight();
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) mFlVideoContainer.getLayoutParams();

        if (screenWidth * videoHeight < screenHeight * videoWidth) {
            layoutParams.width = screenWidth;
            layoutParams.height = screenWidth * videoHeight / videoWidth;
        } else {
            layoutParams.height = screenHeight;
            layoutParams.width = screenHeight * videoWidth / videoHeight;
        }

        layoutParams.gravity = Gravity.CENTER;
        mFlVideoContainer.setLayoutParams(layoutParams);
    }

    /**
     * 设置是否全屏显示
     *
     * @param value true 进入全屏模式
     */
    private void setOrientation(boolean value) {
        if (value) {
            // Requests landscape orientation. The player itself is set up in
            // onConfigurationChanged, which calls updateVideo.
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        } else {
            updateVideo();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pauses the player along with the activity.
        mVideoMaxLayout.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistering stops events from reaching a destroyed activity.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onBackPressed() {
        exit();
    }

    @Override
    public void exit() {
        // Playback is stopped before the view is posted in ReleaseVideoEvent.
        releaseVideo();
        super.exit();
    }

    private void releaseVideo() {
        mVideoMaxLayout.stopPlayback();
        ReleaseVideoEvent event = new ReleaseVideoEvent(videoView);
        EventBus.getDefault().post(event);
    }

    /**
     * Every configuration change re-runs setVideo and setUpPlayer on the same view, and fits the
     * box to the turned screen.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        updateVideo();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_VOLUME_UP:
                // Both volume keys go to the same handler, and the key still reaches super
                // afterwards.
                mVideoMaxLayout.onVolumeKeyDown();
                break;
            case KeyEvent.KEYCODE_VOLUME_DOWN:
                mVideoMaxLayout.onVolumeKeyDown();
                break;
        }
        return super.onKeyDown(keyCode, event);
    }

    private void updateVideo() {
        // The check on the view means that a change before the VideoEvent arrives, or after one
        // with a null view, does nothing.
        if (videoView != null) {
            mVideoMaxLayout.setVideo(videoView, videoPath, coverUrl);
            mVideoMaxLayout.setUpPlayer();
            adjustVideoSize(videoWidth, videoHeight);
        }
    }

}
