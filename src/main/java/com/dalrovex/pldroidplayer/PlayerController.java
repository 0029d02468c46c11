/*
 * Drives a PLVideoTextureView for on-demand or live playback and acts as its listener for
 * preparation, info, completion, errors and buffering. openVideo sets up the view, and the
 * player's events then start playback and a progress loop on progressHandler. That loop re-posts
 * itself to refresh a seek bar, time labels and registered control images until seeking or
 * completion stops it. Errors release the player, and IO, open and seek failures schedule checks
 * on reconnectHandler that retry until a network is present and then reload. The mode must be set
 * before openVideo because it goes into the player options; in on-demand mode the position is
 * saved so that bindVideoView can resume from it.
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
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;

import com.pili.pldroid.player.PLOnBufferingUpdateListener;
import com.pili.pldroid.player.PLOnCompletionListener;
import com.pili.pldroid.player.PLOnErrorListener;
import com.pili.pldroid.player.PLOnInfoListener;
import com.pili.pldroid.player.PLOnPreparedListener;
import com.pili.pldroid.player.PLOnVideoSizeChangedListener;
import com.pili.pldroid.player.widget.PLVideoTextureView;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class PlayerController implements
        SeekBar.OnSeekBarChangeListener,
        PLOnBufferingUpdateListener,
        PLOnCompletionListener,
        PLOnErrorListener,
        PLOnInfoListener,
        PLOnPreparedListener,
        PLOnVideoSizeChangedListener {

    /**
     * Play On-Demand media, can resume playing
     */
    public static final int MODE_ONDEMAND = 0;
    /**
     * play live stream. can NOT resume
     */
    public static final int MODE_LIVE = 1;

    /**
     * Fired as follows: onPlaybackReady after prepare and when buffering ends, onReconnect before
     * each scheduled retry with its error code, onSourceReset at the end of openVideo, onSeekStart
     * when a drag ends or a completed video is replayed, and onPlaybackEnded on completion.
     */
    public interface PlayerCallback {
        void onPlaybackReady();

        void onReconnect(int error);

        void onSourceReset();

        void onSeekStart();

        void onPlaybackEnded();
    }

    /**
     * Told on every setPaused call, even when the value has not changed.
     */
    public interface PauseListener {
        void onPausedChanged(boolean paused);
    }

    private static final String TAG = PlayerController.class.getSimpleName();
    private static final int SEEK_DELAY_MS = 200;
    /**
     * Equal to MSG_CHECK_STATE, but the two are sent to different handlers, so each handler only
     * sees its own code.
     */
    private static final int MSG_PROGRESS = 1;

    private boolean debugEnabled = true;
    private boolean seekWhileDragging = true;

    private Context context;
    /**
     * -1 matches neither mode until setMode is called. In that state no position is saved, and the
     * check that skips reconnects for a paused live stream does not apply.
     */
    private int mode = -1;
    private String videoPath;
    private PLVideoTextureView videoView;

    /**
     * Four parallel lists in which entry i of each belongs to the same control image.
     * addControlImageWithVisibility appends to all four and clearControls empties all four, which
     * keeps them the same length.
     */
    private List<ImageView> controlImages = new ArrayList<>();
    private List<Integer> playingIconIds = new ArrayList<>();
    private List<Integer> pausedIconIds = new ArrayList<>();
    private List<Boolean> controlKeepVisible = new ArrayList<>();

    private boolean seeking;
    private boolean hideControlsWhenIdle;

    // pending deferred seek while the seek bar is dragged
    private Runnable seekRunnable;

    private PauseListener pauseListener;

    private ProgressBar progressBar;
    private TextView positionView;
    private TextView durationView;
    /**
     * Last duration read by updateProgress, used to turn seek bar progress (0..1000) into a
     * position. It is 0 until the first progress update.
     */
    private long duration;

    // reconnect message
    private static final int MSG_CHECK_STATE = 1;
    private PlayerCallback callback;

    private AudioManager audioManager;
    /**
     * indicate video reached the end
     */
    private boolean completed;

    /**
     * when set, the service keeps updating the paused state
     */
    private boolean playerReady;
    /**
     * set by the service from the foreground state of the watched process
     */
    private boolean paused;
    /**
     * live playback was paused through pausePlayback
     */
    private boolean activityPaused;
    /**
     * saved video position for video resume
     */
    private long savedPosition;

    /**
     * Progress loop: each MSG_PROGRESS refreshes the UI and, unless the user is seeking or
     * playback has completed, posts the next tick after the delay that updateProgress returns.
     */
    @SuppressLint("HandlerLeak")
    private Handler progressHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_PROGRESS:
                    long delay = updateProgress();
                    if (!seeking && !completed) {
                        sendMessageDelayed(obtainMessage(MSG_PROGRESS), delay);
                        updateControls();
                    }
                    break;
            }
        }
    };

    /**
     * Runs on the main looper. The message carries the error code in arg1, so a retry without a
     * network can pass it on to the next reconnect.
     */
    protected Handler reconnectHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == MSG_CHECK_STATE) {
                // paused live stream: no reconnect
                if (mode == MODE_LIVE && activityPaused) {
                    logMessage(Log.DEBUG, "mIsActivityPaused:" + activityPaused);
                    return;
                }
                // With no connected or connecting network, another check is scheduled in 500 ms
                // through reconnect, which also calls onReconnect again. Once a network is
                // present, the video is reloaded instead.
                if (!isNetworkAvailable(context)) {
                    reconnect(msg.arg1);
                } else {
                    reloadVideo();
                }
            }
        }
    };

    public PlayerController(Context context) {
        this.context = context;
        audioManager = (AudioManager) this.context.getSystemService(Context.AUDIO_SERVICE);
        // Audio focus is requested without a listener, so focus changes are not reported here.
        // releaseAll gives the focus back.
        audioManager.requestAudioFocus(null, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);
    }

    /**
     * Reopens the remembered path in a new view. For on-demand media, the position of the old view
     * is saved first so that openVideo starts from it. Does nothing before any openVideo, or after
     * releaseAll has emptied the path.
     */
    public void bindVideoView(@NonNull PLVideoTextureView videoView) {
        if (TextUtils.isEmpty(videoPath)) {
            return;
        }
        saveCurrentPosition();
        openVideo(videoView, videoPath);
    }

    public void openVideo(@NonNull PLVideoTextureView videoView, @NonNull String mediaPath) {
        // Reset on every open, so setHideControlsWhenIdle has to be called again after openVideo.
        hideControlsWhenIdle = false;

        // clear old player
        releasePlayer();
        // Controls registered for an earlier video are dropped here and must be added again after
        // this call.
        clearControls();

        this.videoView = videoView;
        this.videoPath = mediaPath;
        this.videoView.setVideoPath(this.videoPath);

        PlayerConfigurer.PlayerOptions options = new PlayerConfigurer.PlayerOptions();
        options.setPrepareTimeout(30 * 1000)
                .setMode(mode);

        logMessage(Log.INFO, "mCurrentPosition = " + savedPosition);
        // A saved position is used once: it becomes the start position and is then cleared. The
        // int cast covers positions up to about 24 days in milliseconds.
        if (savedPosition > 0) {
            options.setStartPosition((int) savedPosition);
            savedPosition = 0;
        }
        PlayerConfigurer.configure(this.videoView, options);

        this.videoView.setDisplayAspectRatio(PLVideoTextureView.ASPECT_RATIO_PAVED_PARENT);
        this.videoView.setLooping(false);

        // These registrations route the new view's events into onPrepared, onInfo, onCompletion,
        // onVideoSizeChanged, onError and onBufferingUpdate.
        this.videoView.setOnPreparedListener(this);
        this.videoView.setOnInfoListener(this);
        this.videoView.setOnCompletionListener(this);
        this.videoView.setOnVideoSizeChangedListener(this);
        this.videoView.setOnErrorListener(this);
        this.videoView.setOnBufferingUpdateListener(this);

        this.videoView.setScreenOnWhilePlaying(true);
        this.videoView.setWakeMode(context.getApplicationContext(), PowerManager.PARTIAL_WAKE_LOCK);
        if (callback != null) {
            callback.onSourceReset();
        }
    }

    public void saveCurrentPosition() {
        // Only on-demand media records a position. In live or unset mode, savedPosition keeps its
        // previous value.
        if (videoView == null || !isOnDemand()) {
            return;
        }
        savedPosition = videoView.getCurrentPosition();
        logMessage(Log.INFO, "position = " + savedPosition);
    }

    /**
     * Used both for reconnect and for replay. On-demand media first seeks to the current position.
     * A view that is not playing gets its path set again and is started, while a playing view is
     * left running.
     */
    private void reloadVideo() {
        if (videoView == null) {
            return;
        }

        if (isOnDemand()) {
            videoView.seekTo(videoView.getCurrentPosition());
        }
        if (!videoView.isPlaying()) {
            videoView.setVideoPath(videoPath);
            videoView.start();
        }
    }

    /**
     * PLOnPreparedListener
     */
    @Override
    public void onPrepared(int preparedTime) {
        logMessage(Log.DEBUG, "onPrepared");
        // Playback starts as soon as the player is prepared. Clearing completed lets the progress
        // loop keep rescheduling again.
        videoView.start();
        completed = false;
        if (callback != null) {
            callback.onPlaybackReady();
        }
    }

    /**
     * PLOnInfoListener
     */
    @Override
    public void onInfo(int what, int extra) {
        switch (what) {
            case PLOnInfoListener.MEDIA_INFO_BUFFERING_START:
                logMessage(Log.DEBUG, "开始缓冲");
                break;
            case PLOnInfoListener.MEDIA_INFO_BUFFERING_END:
                logMessage(Log.DEBUG, "停止缓冲");
                if (callback != null) {
                    callback.onPlaybackReady();
                }
                break;
            case PLOnInfoListener.MEDIA_INFO_VIDEO_RENDERING_START:
                logMessage(Log.DEBUG, "第一帧视频已成功渲染");
                // The progress loop starts with the first rendered frame, not when the player is
                // prepared.
                sendProgressUpdate();
                break;
        }
    }

    /**
     * PLOnCompletionListener
     */
    @Override
    public void onCompletion() {
        logMessage(Log.DEBUG, "Play Completed !");
        if (progressBar != null) {
            // One second after completion, the bar is set to its maximum of 1000.
            progressHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    progressBar.setProgress(1000);
                }
            }, 1000);
        }
        updateControls();
        if (null != callback) {
            callback.onPlaybackEnded();
        }
        // Set after the callback, so onPlaybackEnded still sees isCompleted() as false. resume
        // reads this flag to reload the video instead of calling start on the finished player.
        completed = true;
    }

    @Override
    public void onVideoSizeChanged(int width, int height) {
    }

    /**
     * PLOnErrorListener
     */
    @Override
    public boolean onError(int errorCode) {
        logMessage(Log.DEBUG, "errorCode:" + errorCode);
        boolean needReconnect = false;
        switch (errorCode) {
            case PLOnErrorListener.ERROR_CODE_IO_ERROR:
                logMessage(Log.DEBUG, "Network IO Error !");
                needReconnect = true;
                break;
            case PLOnErrorListener.ERROR_CODE_OPEN_FAILED:
                logMessage(Log.DEBUG, "failed to open player !");
                needReconnect = true;
                break;
            case PLOnErrorListener.ERROR_CODE_SEEK_FAILED:
                logMessage(Log.DEBUG, "failed to seek !");
                needReconnect = true;
                break;
        }
        // Every error releases the player and returns true to mark it handled. Only IO, open and
        // seek failures go on to reconnect; any other code leaves playback stopped.
        releasePlayer();
        if (needReconnect) {
            reconnect(errorCode);
        }
        return true;
    }

    /**
     * PLOnBufferingUpdateListener
     */
    @Override
    public void onBufferingUpdate(int percent) {
        if (progressBar != null) {
            // The buffer percentage (0..100) is scaled to the bar's 0..1000 range, so 45% becomes
            // 450.
            progressBar.setSecondaryProgress(percent * 10);
        }
    }

    /**
     * SeekBar.OnSeekBarChangeListener
     */
    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        if (!fromUser) {
            // We're not interested in programmatically generated changes to
            // the progress bar's position.
            return;
        }
        logMessage(Log.DEBUG, "onProgressChanged");
        // Progress is in thousandths of the duration: for a 600000 ms video, progress 250 gives
        // 150000 ms (02:30). Before any progress update the duration is 0, so every drag maps to
        // 0.
        final long position = duration * progress / 1000L;
        String time = formatTime(position);
        if (seekWhileDragging) {
            // Each change cancels the pending seek and posts a new one, so only a position held
            // for 200 ms is actually sought.
            progressHandler.removeCallbacks(seekRunnable);
            seekRunnable = new Runnable() {
                @Override
                public void run() {
                    videoView.seekTo(position);
                }
            };
            // Defer the seek by 200ms so we won't seek a bunch times
            progressHandler.postDelayed(seekRunnable, SEEK_DELAY_MS);
        }

        if (positionView != null) {
            positionView.setText(time);
        }
    }

    /**
     * SeekBar.OnSeekBarChangeListener
     */
    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        logMessage(Log.DEBUG, "onStartTrackingTouch");
        // While seeking is true, updateProgress returns early and no next tick is posted.
        // removeMessages drops any tick that is already queued.
        seeking = true;
        sendProgressUpdate();
        progressHandler.removeMessages(MSG_PROGRESS);
        // disable audio while seeking
        if (seekWhileDragging) {
            // Mutes the whole STREAM_MUSIC stream, not just this player.
            audioManager.setStreamMute(AudioManager.STREAM_MUSIC, true);
        }
    }

    /**
     * SeekBar.OnSeekBarChangeListener
     */
    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        logMessage(Log.DEBUG, "onStopTrackingTouch");
        // Without seek-while-dragging, the single seek happens here on release, using the bar's
        // final progress.
        if (!seekWhileDragging) {
            final long position = duration * seekBar.getProgress() / 1000L;
            videoView.seekTo(position);
        }
        // notify seek
        if (callback != null) {
            callback.onSeekStart();
        }

        sendProgressUpdate();
        progressHandler.removeMessages(MSG_PROGRESS);
        // recover audio
        audioManager.setStreamMute(AudioManager.STREAM_MUSIC, false);
        seeking = false;
        // The progress loop restarts one second after the drag ends, now that seeking is false.
        progressHandler.sendEmptyMessageDelayed(MSG_PROGRESS, 1000);
    }

    private void sendProgressUpdate() {
        progressHandler.sendEmptyMessage(MSG_PROGRESS);
    }

    private long updateProgress() {
        long delayMs = 0;
        if (videoView == null || seeking) {
            return delayMs;
        }

        long position = videoView.getCurrentPosition();
        // The local duration shadows the field and is copied into it below, even when it is 0 or
        // negative.
        long duration = videoView.getDuration();
        if (progressBar != null && duration > 0) {
            // use long to avoid overflow
            long pos = 1000L * position / duration;
            progressBar.setProgress((int) pos);
        }
        this.duration = duration;
        if (durationView != null) {
            durationView.setText(formatTime(duration));
        }

        if (positionView != null) {
            positionView.setText(formatTime(position));
        }

        // Refresh interval: videos longer than 50 s refresh every duration/1000 ms (600000 ms
        // gives 600 ms), shorter ones every duration/50 ms (40000 ms gives 800 ms); with no
        // duration (live, or the player released after an error) once a second.
        delayMs = duration > 50 * 1000 ? duration / 1000 : duration > 0 ? duration / 50 : 1000;

        return delayMs;
    }

    private String formatTime(long timeMs) {
        // Truncates to whole seconds and shows hours only from one hour up: 3725000 ms gives
        // 01:02:05, and 125000 ms gives 02:05.
        int totalSeconds = (int) (timeMs / 1000);
        int seconds = totalSeconds % 60;
        int minutes = (totalSeconds / 60) % 60;
        int hours = totalSeconds / 3600;

        return hours > 0
                ? String.format(Locale.US, "%02d:%02d:%02d", hours, minutes, seconds)
                : String.format(Locale.US, "%02d:%02d", minutes, seconds);
    }

    private void reconnect(int errorCode) {
        logMessage(Log.DEBUG, "正在重连...");
        if (callback != null) {
            callback.onReconnect(errorCode);
        }
        // Every pending check is cleared before posting a new one, so several errors within 500 ms
        // collapse into one check that carries the latest error code.
        reconnectHandler.removeCallbacksAndMessages(null);
        Message message = reconnectHandler.obtainMessage(MSG_CHECK_STATE);
        message.arg1 = errorCode;
        reconnectHandler.sendMessageDelayed(message, 500);
    }

    private boolean isNetworkAvailable(Context context) {
        ConnectivityManager conMgr = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo ni = conMgr.getActiveNetworkInfo();
        return ni != null && ni.isConnectedOrConnecting();
    }

    public void setProgressBar(ProgressBar progressBar) {
        this.progressBar = progressBar;
        // Only a SeekBar gets the drag listener; a plain ProgressBar just displays. The max is
        // 1000 in both cases, matching the thousandths used by updateProgress and by the seek
        // math.
        if (this.progressBar instanceof SeekBar) {
            SeekBar seeker = (SeekBar) this.progressBar;
            seeker.setOnSeekBarChangeListener(this);
            seeker.setThumbOffset(1);
        }
        this.progressBar.setMax(1000);
    }

    public void setDurationView(TextView durationView) {
        this.durationView = durationView;
    }

    public void setPositionView(TextView positionView) {
        this.positionView = positionView;
    }

    private void clearControls() {
        controlImages.clear();
        playingIconIds.clear();
        pausedIconIds.clear();
        controlKeepVisible.clear();
    }

    /**
     * Add an image whose icon follows the play state.
     * A playing icon id of -1 hides the image while playing.
     */
    public void addControlImage(ImageView image, int playingIconId, int pausedIconId) {
        // Images added this way stay visible while playback is stopped, regardless of
        // hideControlsWhenIdle.
        addControlImageWithVisibility(image, playingIconId, pausedIconId, true);
    }

    /**
     * Must be called after openVideo, because opening clears every registered control.
     */
    public void addControlImageWithVisibility(ImageView image, int playingIconId, int pausedIconId,
                                              boolean keepVisible) {
        controlImages.add(image);
        playingIconIds.add(playingIconId);
        pausedIconIds.add(pausedIconId);
        controlKeepVisible.add(keepVisible);
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public int getMode() {
        return mode;
    }

    public boolean isOnDemand() {
        return this.mode == MODE_ONDEMAND;
    }

    public boolean isCompleted() {
        return completed;
    }

    public boolean isPlayerReady() {
        return playerReady;
    }

    public void setPlayerReady(boolean playerReady) {
        this.playerReady = playerReady;
    }

    public boolean isPlaying() {
        return videoView != null ? videoView.isPlaying() : false;
    }

    public void setHideControlsWhenIdle(boolean value) {
        hideControlsWhenIdle = value;
    }

    public void resume() {
        // After completion, the view is stopped and then reloaded through reloadVideo, which sets
        // the path again and starts it. Otherwise the existing player simply starts.
        if (completed) {
            if (callback != null) {
                callback.onSeekStart();
            }
            // replay the media
            releasePlayer();
            reloadVideo();
            return;
        }
        videoView.start();
    }

    public void togglePlayPause() {
        switchPlayPause();
        // Also sends a progress tick right away, so the labels and icons reflect the new state.
        sendProgressUpdate();
    }

    public void releasePlayer() {
        if (this.videoView != null) {
            this.videoView.stopPlayback();
            logMessage(Log.DEBUG, "release");
        }
        if (reconnectHandler != null) {
            reconnectHandler.removeCallbacksAndMessages(null);
        }
    }

    /**
     * While playing, each image shows its playing icon, or is hidden when that id is -1. When not
     * playing, it shows its paused icon and is made visible, unless hideControlsWhenIdle is on and
     * the image was not marked keepVisible. Only the not-playing branch sets VISIBLE, so an image
     * hidden while idle stays hidden once playback starts.
     */
    private void updateControls() {
        if (videoView != null && controlImages.size() > 0) {
            for (int i = 0; i < controlImages.size(); ++i) {
                ImageView image = controlImages.get(i);
                if (videoView.isPlaying()) {
                    if (playingIconIds.get(i) != -1) {
                        image.setImageResource(playingIconIds.get(i));
                    } else {
                        image.setVisibility(View.GONE);
                    }
                } else {
                    if (!hideControlsWhenIdle || controlKeepVisible.get(i)) {
                        image.setImageResource(pausedIconIds.get(i));
                        image.setVisibility(View.VISIBLE);
                    } else {
                        image.setVisibility(View.GONE);
                    }
                }
            }
        }
    }

    private void switchPlayPause() {
        if (videoView != null) {
            if (videoView.isPlaying()) {
                videoView.pause();
            } else {
                resume();
            }
            updateControls();
        }
    }

    public void resumePlayback() {
        // In live mode, clearing the flag lets reconnect checks retry again.
        if (mode == MODE_LIVE) {
            activityPaused = false;
        }

        if (videoView != null) {
            // The start is posted to the view's queue instead of being called directly, so it runs
            // on the view's UI thread.
            videoView.post(new Runnable() {
                @Override
                public void run() {
                    videoView.start();
                }
            });
        }
    }

    public void pausePlayback() {
        // In live mode, this flag makes pending reconnect checks return without retrying.
        if (mode == MODE_LIVE) {
            activityPaused = true;
        }

        if (videoView != null) {
            videoView.post(new Runnable() {
                @Override
                public void run() {
                    videoView.pause();
                }
            });
        }
    }

    /**
     * Full teardown: it stops the view, drops all pending progress and reconnect work, forgets the
     * controls, gives up audio focus and empties the path. After this, bindVideoView does nothing
     * until openVideo is called again.
     */
    public void releaseAll() {
        releasePlayer();
        progressHandler.removeCallbacksAndMessages(null);
        clearControls();
        if (audioManager != null) {
            audioManager.abandonAudioFocus(null);
        }
        videoPath = "";
    }

    public void setPauseListener(PauseListener pauseListener) {
        this.pauseListener = pauseListener;
    }

    public boolean isPaused() {
        return paused;
    }

    public void setPaused(boolean paused) {
        // Written by the service poll on every cycle, so the listener is invoked even when the
        // value has not changed.
        this.paused = paused;
        if (pauseListener != null) {
            pauseListener.onPausedChanged(paused);
        }

    }

    public PlayerCallback getCallback() {
        return callback;
    }

    public void setCallback(PlayerCallback callback) {
        this.callback = callback;
    }

    private void logMessage(int logLevel, String message) {
        logWithThrowable(logLevel, message, null);
    }

    /**
     * Does nothing when debugEnabled is false. Log.WARN and Log.ERROR go to warning and error
     * logs; every other level, including DEBUG, is written at info level.
     */
    private void logWithThrowable(int logLevel, String message, Throwable th) {
        if (!debugEnabled) {
            return;
        }
        switch (logLevel) {
            default:
                if (th == null) {
                    Log.i(TAG, message);
                } else {
                    Log.i(TAG, message, th);
                }
                break;
            case Log.WARN:
                if (th == null) {
                    Log.w(TAG, message);
                } else {
                    Log.w(TAG, message, th);
                }
                break;
            case Log.ERROR:
                if (th == null) {
                    Log.e(TAG, message);
                } else {
                    Log.e(TAG, message, th);
                }
                break;
        }
    }

}
