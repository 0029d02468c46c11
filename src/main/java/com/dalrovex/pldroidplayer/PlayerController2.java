/*
 * Drives one PLMediaPlayer on a SurfaceView and keeps a progress bar, two time labels and
 * play/pause icons in step with it. The setters and setVideoUrl build the options first. The
 * surface callback then prepares the player and onPrepared starts it. Buffering-end or
 * render-start info starts a progress loop on progressHandler, which reschedules itself until the
 * user drags the bar or playback completes. Open failures, IO errors and one player error code
 * release the player and queue a retry on reconnectHandler, which rebuilds the player once the
 * network is up; the activity hooks hold back live-stream prepares while the screen is paused.
 */
package com.dalrovex.pldroidplayer;

import android.annotation.SuppressLint;
import android.content.Context;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.PowerManager;
import android.support.annotation.NonNull;
import android.util.Log;
import android.view.Gravity;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;

import com.pili.pldroid.player.AVOptions;
import com.pili.pldroid.player.PLMediaPlayer;
import com.pili.pldroid.player.PLOnBufferingUpdateListener;
import com.pili.pldroid.player.PLOnCompletionListener;
import com.pili.pldroid.player.PLOnErrorListener;
import com.pili.pldroid.player.PLOnInfoListener;
import com.pili.pldroid.player.PLOnPreparedListener;
import com.pili.pldroid.player.PLOnVideoSizeChangedListener;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Implements the seek bar callbacks and every player callback itself, so this one instance is
 * registered as each of the six listeners on the player and as the seek bar's listener.
 */
@SuppressWarnings("FieldCanBeLocal")
public class PlayerController2 implements SeekBar.OnSeekBarChangeListener, PLOnBufferingUpdateListener, PLOnCompletionListener,
        PLOnErrorListener, PLOnInfoListener, PLOnPreparedListener, PLOnVideoSizeChangedListener {

    private static final String TAG = PlayerController2.class.getSimpleName();

    /**
     * Values for playMode; setupOptions passes playMode to the player as its "live-streaming"
     * option.
     */
    public static final int TYPE_VOD = 0; //点播
    public static final int TYPE_LIVE = 1; // 直播

    /**
     * Gates every call of log; nothing in this class changes it.
     */
    private boolean loggingEnabled = true;
    /**
     * While true, dragging the bar seeks as it moves (delayed by SEEK_DELAY_MS) and mutes music
     * during the drag; otherwise a single seek is done on release.
     */
    private boolean seekWhileDragging = true;
    private static final int SEEK_DELAY_MS = 200;

    /**
     * Both message codes are 1, but each goes to its own handler, so they never collide.
     */
    private static final int MSG_PROGRESS = 1;
    private static final int MSG_RECONNECT = 1;

    private PlayerListener listener; //监听播放器的播放状态
    private LockListener lockListener;

    private Context context;

    private PLMediaPlayer player;
    private AVOptions options;
    private AudioManager audioManager;

    private String videoUrl;
    /**
     * Last duration read by updateProgress; it stays 0 until the first tick, so a drag before that
     * seeks to 0.
     */
    private long duration;
    /**
     * Last seek posted while dragging, kept so the next drag step can cancel it.
     */
    private Runnable pendingSeek;

    // type of the stream:
    // 0 - vod stream or file
    // 1 - live stream
    private int playMode = -1;
    /**
     * Copied into the "mediacodec" option by setupOptions; onError can override it to 0 on the
     * current options.
     */
    private int mediaCodecMode = 0;

    // logic
    private boolean initialized;
    /**
     * True while the user drags the bar; the progress loop stops and updateProgress leaves the
     * position alone.
     */
    private boolean tracking;
    private boolean hideWhenPaused;
    /**
     * Set on completion or stop; it ends the progress loop and makes resume rebuild the player
     * from the start.
     */
    private boolean completed;
    private boolean locked;

    /**
     * Set only in live mode, so in VOD mode surfaceCreated always prepares at once.
     */
    private boolean activityPaused;
    /**
     * Records a prepare that was skipped while paused, so that onActivityResume can run it later.
     */
    private boolean pendingPrepare;
    /**
     * Surface size from surfaceChanged, needed by onVideoSizeChanged; while either is 0 the
     * surface is not resized.
     */
    private int viewWidth = 0, viewHeight = 0;
    /**
     * Four parallel lists filled together by addIcon; index i in each describes the same icon.
     */
    private List<ImageView> iconViews = new ArrayList<>();
    private List<Integer> iconResIds = new ArrayList<>();
    private List<Integer> pausedIconResIds = new ArrayList<>();
    private List<Boolean> iconKeepVisible = new ArrayList<>();

    //view

    private ProgressBar progressBar;
    private TextView currentTimeView;
    private TextView durationView;
    private SurfaceView surfaceView;
    private SurfaceHolder.Callback surfaceCallback = new SurfaceHolder.Callback() {

        @Override
        public void surfaceCreated(SurfaceHolder holder) {
            // The listener hears of the surface before any prepare starts.
            if (listener != null) {
                listener.onSurfaceReady();
            }
            log(Log.DEBUG, "surfaceCreated");
            if (!activityPaused) {
                pendingPrepare = false;
                preparePlayer();
            } else {
                pendingPrepare = true;
            }
        }

        @Override
        public void surfaceChanged(SurfaceHolder holder, int format, int w, int h) {
            viewWidth = w;
            viewHeight = h;
        }

        @Override
        public void surfaceDestroyed(SurfaceHolder holder) {
            // Only detaches the display and keeps the player, so the next surfaceCreated takes the
            // existing-player branch of preparePlayer and reattaches it.
            clearSurface();
        }
    };

    /**
     * Progress loop: each MSG_PROGRESS refreshes the bar and labels, then posts the next tick
     * after the delay that updateProgress returns.
     */
    @SuppressLint("HandlerLeak")
    private Handler progressHandler = new Handler() {

        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_PROGRESS:
                    long delay = updateProgress();
                    // The loop ends here while dragging or after completion; onStopTrackingTouch
                    // and scheduleProgressUpdate start it again.
                    if (!tracking && !completed) {
                        msg = obtainMessage(MSG_PROGRESS);
                        sendMessageDelayed(msg, delay);
                        updateIcons();
                    }
                    break;
            }
        }
    };

    /**
     * 暂停后再重新启动 重连的Handler
     */
    protected Handler reconnectHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_RECONNECT:
                    // A live stream does not reconnect while the activity is paused; the retry is
                    // left to onActivityResume, which prepares the player again.
                    if (playMode == TYPE_LIVE && activityPaused) { //如果是直播 并且 页面已暂停
                        log(Log.DEBUG, "mIsActivityPaused:" + activityPaused);
                        pendingPrepare = true;
                        return;
                    }

                    // With no network, another attempt is queued with the same error code,
                    // repeating every 500 ms until the network returns.
                    if (!isNetworkAvailable(context)) {  // 没网 稍后继续重连
                        reconnect(msg.arg1);
                        return;
                    }
                    // 继续重连
                    preparePlayer();
                    break;
            }
        };
    };

    public PlayerController2(Context context) {
        this.context = context;
    }

    /******************************************************************
     按钮-事件处理
     *******************************************************************/

    /**
     * 设置视频路径
     *
     * @param videoUrl 视频路径
     */
    @SuppressWarnings("ConstantConditions")
    public void setVideoUrl(@NonNull String videoUrl) {
        // The same URL keeps the current player; only a new URL releases it, so the next prepare
        // builds a fresh one.
        if (this.videoUrl == null || !this.videoUrl.equals(videoUrl)) {
            releasePlayer();
        }
        this.videoUrl = videoUrl;
        // setPlayMode and setMediaCodecMode must come before this, since their values are copied
        // into the options here; later changes reach the player only through another setVideoUrl.
        setupOptions();
    }

    /**
     * Rebuilds the options from scratch, which also drops a mediacodec override made by onError.
     * The timeout is 30000 ms. Audio focus is requested on every call and given up in destroy.
     */
    private void setupOptions() {
        options = new AVOptions();
        options.setInteger("timeout", 30 * 1000);
        // playMode is still -1 here unless setPlayMode ran.
        options.setInteger("live-streaming", playMode);
        options.setInteger("mediacodec", mediaCodecMode);

        audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        audioManager.requestAudioFocus(null, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);
    }

    /**
     * preparePlayer reads the holder from this view, so it must be set before any prepare.
     */
    public void setSurfaceView(SurfaceView surfaceView) {
        this.surfaceView = surfaceView;
        this.surfaceView.getHolder().addCallback(surfaceCallback);
    }

    /**
     * With an existing player this only reattaches the surface and restarts after 500 ms, unless
     * the player is released by then; a new player is built only when none exists, and it starts
     * later in onPrepared.
     */
    private void preparePlayer() {
        if (player != null) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (player == null) {
                        return;
                    }
                    player.setDisplay(surfaceView.getHolder());
                    // A VOD stream seeks to the position it held before restarting; a live stream
                    // skips the seek.
                    if (playMode != TYPE_LIVE) {
                        player.seekTo(player.getCurrentPosition());
                    }
                    if (!player.isPlaying()) {
                        player.start();
                    }
                    if (listener != null) {
                        listener.onPlaying();
                    }
                }
            },500);

        } else {
            log(Log.DEBUG, "prepare work");
            try {
                // Listeners are attached before prepareAsync so that onPrepared and preparation
                // errors reach this controller.
                player = new PLMediaPlayer(context, options);
                player.setOnPreparedListener(PlayerController2.this);
                player.setOnInfoListener(PlayerController2.this);
                player.setOnCompletionListener(PlayerController2.this);
                player.setOnVideoSizeChangedListener(PlayerController2.this);
                player.setOnErrorListener(PlayerController2.this);
                player.setOnBufferingUpdateListener(PlayerController2.this);
                player.setScreenOnWhilePlaying(true);
                player.setWakeMode(context.getApplicationContext(), PowerManager.PARTIAL_WAKE_LOCK);
                log(Log.ERROR, "mVideoUrl:" + videoUrl);
                player.setDataSource(videoUrl);
                player.setDisplay(surfaceView.getHolder());
                player.prepareAsync();

            } catch (UnsatisfiedLinkError error) {
                error.printStackTrace();
                log(Log.ERROR, "UnsatisfiedLinkError", error);

            } catch (IllegalArgumentException e) {
                e.printStackTrace();
                log(Log.ERROR, "IllegalArgumentException", e);
                onError(PLOnErrorListener.ERROR_CODE_OPEN_FAILED);

            } catch (IllegalStateException e) {
                e.printStackTrace();
                log(Log.ERROR, "IllegalStateException", e);
                onError(PLOnErrorListener.ERROR_CODE_OPEN_FAILED);

            } catch (IOException e) {
                e.printStackTrace();
                log(Log.ERROR, "IOException", e);
                onError(PLOnErrorListener.ERROR_CODE_OPEN_FAILED);
            }
        }
    }

    @Override
    public void onPrepared(int status) {
        log(Log.DEBUG, "onPrepared");
        // Starts as soon as preparation ends; clearing completed lets the progress loop keep
        // running.
        player.start();
        completed = false;
        if (listener != null) {
            listener.onPlaying();
        }
    }

    @Override
    public void onInfo(int what, int extra) {
        switch (what) {
            // Buffering end tells the listener that playback resumed and restarts the progress
            // loop.
            case PLOnInfoListener.MEDIA_INFO_BUFFERING_END:
                if (listener != null) {
                    listener.onPlaying();
                }
                scheduleProgressUpdate();
                break;

            case PLOnInfoListener.MEDIA_INFO_VIDEO_RENDERING_START:  //播放开始或播放恢复
                scheduleProgressUpdate();
                break;
            case 340:
                log(Log.DEBUG, player.getMetadata().toString());
                break;
        }
    }

    @Override
    public void onCompletion() {
        log(Log.DEBUG, "Play Completed !");
        if (progressBar != null) {
            // Fills the bar (max 1000) one second later, after the last tick has run.
            progressHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    progressBar.setProgress(1000);
                }
            }, 1000);
        }

        updateIcons();

        if (listener != null) {
            listener.onCompleted();
        }

        completed = true;
    }

    @Override
    public void onVideoSizeChanged(int width, int height) {
        log(Log.DEBUG, "onVideoSizeChanged");
        // Nothing happens until both the video size and the surface size from surfaceChanged are
        // known.
        if (width == 0 || height == 0 || viewWidth == 0 || viewHeight == 0) {
            return;
        }
        // Dividing both sides by the smaller ratio makes one side equal the view and the other at
        // least as large, so the aspect ratio is kept. For example, a 1280x720 video in a
        // 1080x1920 view gives ratios 1.185 and 0.375, so the scale is 0.375 and the surface
        // becomes 3413x1920.
        float scale = Math.min((float) width / viewWidth, (float) height / viewHeight);
        int fixedWidth = (int) Math.floor(width / scale);
        int fixedHeight = (int) Math.floor(height / scale);
        LinearLayout.LayoutParams surfaceLp =
                new LinearLayout.LayoutParams(fixedWidth, fixedHeight);
        surfaceLp.gravity = Gravity.CENTER;
        surfaceView.setLayoutParams(surfaceLp);
    }

    @Override
    public boolean onError(int errorCode) {
        log(Log.DEBUG, "errorCode:" + errorCode);
        boolean isNeedReconnect = false;
        switch (errorCode) {
            case PLOnErrorListener.ERROR_CODE_IO_ERROR:
                log(Log.DEBUG, "Network IO Error !");
                isNeedReconnect = true;
                break;
            case PLOnErrorListener.ERROR_CODE_OPEN_FAILED:
                log(Log.DEBUG, "failed to open player !");
                isNeedReconnect = true;
                break;
            case PLOnErrorListener.ERROR_CODE_SEEK_FAILED:
                log(Log.DEBUG, "failed to seek !");
                break;
            case -2003:
                // Changes the shared options object, which the next PLMediaPlayer built in
                // preparePlayer reads; the change lasts until setupOptions rebuilds the options.
                options.setInteger("mediacodec", 0);
                // reconnect with mediacodec set to 0
                isNeedReconnect = true;
                break;
            default:
                break;
        }

        releasePlayer();
        if (isNeedReconnect) {
            reconnect(errorCode);
        }

        return true;
    }

    @Override
    public void onBufferingUpdate(int percent) {
        if (progressBar != null) {
            // Maps 0-100 percent onto the bar's 0-1000 range; 45% becomes 450.
            progressBar.setSecondaryProgress(percent * 10);
        }
    }

    /******************************************************************
     进度条-事件处理
     *******************************************************************/

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        if (!fromUser) {
            return;
        }

        log(Log.DEBUG, "onProgressChanged");

        // Progress is per mille of duration: with a duration of 120000 ms, progress 250 gives
        // 30000 ms, shown as 00:30.
        final long position = duration * progress / 1000L;
        String text = formatTime(position);
        if (seekWhileDragging) {
            // Each move cancels the previous pending seek, so only a position held for 200 ms is
            // sought.
            progressHandler.removeCallbacks(pendingSeek);
            pendingSeek = new Runnable() {
                @Override
                public void run() {
                    player.seekTo(position);
                }
            };
            progressHandler.postDelayed(pendingSeek, SEEK_DELAY_MS);
        }
        // durationView shows the position under the thumb, as it does in updateProgress.
        if (durationView != null) {
            durationView.setText(text);
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        log(Log.DEBUG, "onStartTrackingTouch");
        // scheduleProgressUpdate refreshes the icons and queues a tick; removeMessages then drops
        // every queued MSG_PROGRESS, so no tick moves the bar during the drag.
        tracking = true;
        scheduleProgressUpdate();
        progressHandler.removeMessages(MSG_PROGRESS);
        if (seekWhileDragging) {
            audioManager.setStreamMute(AudioManager.STREAM_MUSIC, true);
        }
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        log(Log.DEBUG, "onStopTrackingTouch");
        // Without seeking while dragging, the only seek happens here on release; otherwise the
        // delayed seek from onProgressChanged is already pending.
        if (!seekWhileDragging) {
            player.seekTo(duration * seekBar.getProgress() / 1000L);
        }
        if (listener != null) {
            listener.onSeekFinished();
        }
        scheduleProgressUpdate();
        progressHandler.removeMessages(MSG_PROGRESS);
        audioManager.setStreamMute(AudioManager.STREAM_MUSIC, false);
        // tracking is cleared before the delayed tick is sent, so that tick updates the bar and
        // reschedules itself.
        tracking = false;
        progressHandler.sendEmptyMessageDelayed(MSG_PROGRESS, 1000);
    }


    /******************************************************************
     监听类
     *******************************************************************/
    public interface PlayerListener {
        void onSurfaceReady();
        void onPlaying();
        void onReconnecting(int errorCode);
        void onSeekFinished();
        void onCompleted();
    }

    public interface LockListener {
        void onLockChanged(boolean isLocked);
    }


    /******************************************************************
     抽取出来的一些方法
     *******************************************************************/
    private void scheduleProgressUpdate() {
        updateIcons();
        progressHandler.sendEmptyMessage(MSG_PROGRESS);
    }

    /**
     * Returns the delay before the next progress tick, not the position. With a 120000 ms duration
     * the tick is 120 ms; with 40000 ms it is 800 ms, so short clips refresh less often. With no
     * player or no duration yet (preparing, live, after an error) it is 1000 ms.
     */
    private long updateProgress() {
        // video position
        long position = 0;
        if (player != null && !tracking) {
            position = player.getCurrentPosition(); //得到显示到进度条上面。 当前播放点
            long duration2 = player.getDuration();  //总时长
            if (progressBar != null && duration2 > 0) {
                // This uses the same per-mille scale as the bar: 30000 of 120000 ms gives 250.
                long percent = 1000L * position / duration2;
                progressBar.setProgress((int) percent);  //进度条
            }
            // position, duration
            duration = duration2;
            if (currentTimeView != null) {
                currentTimeView.setText(formatTime(duration));  //总的时间
            }
            if (durationView != null) {
                durationView.setText(formatTime(position)); //当前播放时间
            }
            // position is reused to hold the returned delay: one thousandth of a clip longer than
            // 50 s, or one fiftieth of a clip of 50 s or less.
            if (duration2 > 50 * 1000) {
                position = duration2 / 1000;
            } else {
                position = duration2 / 50;
            }
        }
        return position > 0 ? position : 1000;
    }

    private String formatTime(long position) {
        // For example, 3725000 ms gives 1 h 2 min 5 s, shown as "01:02:05"; below an hour the
        // hours are left out, as in "02:05". Locale.US keeps the digits ASCII.
        int seconds = (int) (position / 1000);
        int minutes = (seconds / 60) % 60;
        int hours = seconds / 3600;
        seconds %= 60;
        return hours > 0 ? String.format(Locale.US,"%02d:%02d:%02d", hours, minutes, seconds) :
                String.format(Locale.US,"%02d:%02d", minutes, seconds);
    }

    /**
     * Clears any queued retry first so that only one is pending, then posts the attempt 500 ms
     * later. arg1 carries the error code, so a retry made without network can report the code
     * again; the listener is told on every attempt.
     */
    private void reconnect(int errorCode) {
        log(Log.DEBUG, "正在重连...");
        if(listener!=null){
            listener.onReconnecting(errorCode);
        }
        reconnectHandler.removeCallbacksAndMessages(null);
        Message message = reconnectHandler.obtainMessage(MSG_RECONNECT);
        message.arg1 = errorCode;
        reconnectHandler.sendMessageDelayed(message, 500); //延迟 500ms去重连
    }

    /**
     * No active network counts as unavailable; a connection that is still being set up counts as
     * available.
     */
    private boolean isNetworkAvailable(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = manager.getActiveNetworkInfo();
        if (null == networkInfo) {
            return false;
        }
        return networkInfo.isConnectedOrConnecting();
    }


    /******************************************************************
     get or set方法
     *******************************************************************/
    public void setProgressBar(ProgressBar progressBar) {
        this.progressBar = progressBar;
        if (this.progressBar instanceof SeekBar) {
            SeekBar seeker = (SeekBar) this.progressBar;
            seeker.setOnSeekBarChangeListener(this);
            seeker.setThumbOffset(1);
        }
        this.progressBar.setMax(1000);
    }

    public void setCurrentTimeView(TextView currentTimeView) {
        this.currentTimeView = currentTimeView;
    }

    public void setDurationView(TextView durationView) {
        this.durationView = durationView;
    }

    public void addIcon(ImageView imageView, int playingResId, int pausedResId) {
        this.addIcon(imageView, playingResId, pausedResId, true);
    }

    /**
     * A playingResId of -1 hides the icon while playing; keepVisible keeps the paused image shown
     * even when hideWhenPaused is set. The three-argument form passes true.
     */
    public void addIcon(ImageView imageView,
                        int playingResId,
                        int pausedResId,
                        boolean keepVisible) {
        iconViews.add(imageView);
        iconResIds.add(playingResId);
        pausedIconResIds.add(pausedResId);
        iconKeepVisible.add(keepVisible);
    }

    public void setPlayMode(int type) {
        this.playMode = type;
    }

    public int getPlayMode() {
        return playMode;
    }

    public void setMediaCodecMode(int mode) {
        this.mediaCodecMode = mode;
    }

    /**
     * Also false for the default playMode of -1.
     */
    public boolean isVod() {
        return playMode == TYPE_VOD;
    }


    public boolean isCompleted() {
        return completed;
    }

    public boolean isInitialized() {
        return initialized;
    }

    /**
     * initialized is only stored and returned here.
     */
    public void setInitialized(boolean initialized) {
        this.initialized = initialized;
    }

    public boolean isPlaying() {
        if (player != null) {
            return player.isPlaying();
        }
        return false;
    }

    public void setHideWhenPaused(boolean hideWhenPaused) {
        this.hideWhenPaused = hideWhenPaused;
    }

    /**
     * After completion or stop, the player is rebuilt from scratch and plays from the start;
     * otherwise an existing player is needed, and it is simply started again.
     */
    public void resume() {
        if (completed) {
            if (listener != null) {
                listener.onSeekFinished();
            }
            releasePlayer();
            preparePlayer();
        } else {
            player.start();
        }
    }

    /**
     * Works like releasePlayer but also sets completed, which ends the progress loop and makes
     * resume rebuild the player.
     */
    public void stop() {
        if (player != null) {
            player.stop();
            player.release();
        }
        completed = true;
        player = null;
    }

    public void togglePlayPause() {
        togglePause();
        scheduleProgressUpdate();
    }


    /**
     * Only live mode tracks pauses; a prepare held back by surfaceCreated or by the reconnect
     * handler runs here.
     */
    public void onActivityResume() {
        if(playMode ==TYPE_LIVE){
            activityPaused = false;
            if (pendingPrepare) {
                pendingPrepare = false;
                preparePlayer();
            }

        }
    }

    /**
     * The player is paused in any mode; only live mode sets the flag that defers prepares.
     */
    public void onActivityPause() {
        if(playMode ==TYPE_LIVE){
            activityPaused = true;
        }
        if (player != null) {
            player.pause();
        }
    }

    /**
     * Clearing both handlers stops a queued tick, delayed seek or retry from running afterwards.
     * audioManager is set only in setupOptions, so setVideoUrl must have run first.
     */
    public void destroy() {
        releasePlayer();
        progressHandler.removeCallbacksAndMessages(null);
        reconnectHandler.removeCallbacksAndMessages(null);
        audioManager.abandonAudioFocus(null);
    }

    public void setLockListener(LockListener lockListener) {
        this.lockListener = lockListener;
    }

    public boolean isLocked() {
        return locked;
    }

    /**
     * locked is only stored and reported to lockListener; nothing else in this class reads it.
     */
    public void setLocked(boolean locked) {
        this.locked = locked;
        if (lockListener != null) {
            lockListener.onLockChanged(locked);
        }
    }

    public PlayerListener getListener() {
        return listener;
    }

    public void setListener(PlayerListener listener) {
        this.listener = listener;
    }






    /******************************************************************
     内部私有方法
     *******************************************************************/
    private void log(int priority, String msg) {
        log(priority, msg, null);
    }

    /**
     * WARN and ERROR map to their Log levels; every other priority logs as debug.
     */
    private void log(int priority, String msg, Throwable tr) {
        if (!loggingEnabled) {
            return;
        }

        switch (priority) {
            case Log.WARN:
                if (tr == null) {
                    Log.w(TAG, msg);
                } else {
                    Log.w(TAG, msg, tr);
                }
                break;

            case Log.ERROR:
                if (tr == null) {
                    Log.e(TAG, msg);
                } else {
                    Log.e(TAG, msg, tr);
                }
                break;

            case Log.DEBUG:
            default:
                if (tr == null) {
                    Log.d(TAG, msg);
                } else {
                    Log.d(TAG, msg, tr);
                }
                break;
        }
    }

    private void clearSurface() {
        if (player != null) {
            player.setDisplay(null);
        }
    }

    /**
     * Setting player to null lets preparePlayer build a new one and turns the delayed restart in
     * preparePlayer into a no-op.
     */
    private void releasePlayer() {
        if (player != null) {
            player.stop();
            player.release();
            player = null;
            log(Log.DEBUG, "release");
        }
    }

    /**
     * Runs on every tick so that the icons follow the player state. While playing, each icon shows
     * its playing image, or is hidden if that image is -1. When paused or completed, it shows its
     * paused image unless hideWhenPaused is set and keepVisible is not.
     */
    private void updateIcons() {
        if (player == null || iconViews.size() <= 0) {
            return;
        }

        for (int i = 0; i < iconViews.size(); i++) {
            ImageView iconView = iconViews.get(i);

            if (player.isPlaying()) {
                if (iconResIds.get(i) != -1) {
                    iconView.setImageResource(iconResIds.get(i));
                } else {
                    iconView.setVisibility(View.GONE);
                }
            } else {
                // completed or paused
                if (!hideWhenPaused || iconKeepVisible.get(i)) {
                    iconView.setImageResource(pausedIconResIds.get(i));
                    iconView.setVisibility(View.VISIBLE);
                } else {
                    iconView.setVisibility(View.GONE);
                }
            }
        }
    }


    /**
     * Does nothing without a player; when the player is not playing it goes through resume, which
     * rebuilds the player after completion.
     */
    private void togglePause() {
        if (player != null) {
            if (player.isPlaying()) {
                player.pause();
            } else {
                resume();
            }
            updateIcons();
        }
    }
}
