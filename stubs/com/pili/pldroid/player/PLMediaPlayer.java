/*
 * Replacement of PLDroidPlayer (com.pili.pldroid.player, a native SDK): the player. It hands the
 * playing on to android.media.MediaPlayer and reports its events through the PLOn* listeners,
 * keeping a PlayerState; MediaPlayer's error details become the SDK's error codes.
 */
package com.pili.pldroid.player;

import android.content.Context;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.Surface;
import android.view.SurfaceHolder;

import java.io.IOException;
import java.util.HashMap;

/**
 * Keeps its own PlayerState beside the wrapped MediaPlayer, moved both by its own calls and by
 * MediaPlayer's callbacks. getCurrentPosition, getDuration and getMetadata read MediaPlayer only
 * in the states that have media, and give 0 or no size otherwise. prepareAsync arms a main-thread
 * timer from the "timeout" option (10 s by default), which a prepared or error callback, stop or
 * release cancels. An error moves the state to ERROR, and the error listener's answer is what goes
 * back to MediaPlayer.
 */
public class PLMediaPlayer {
    private final MediaPlayer player = new MediaPlayer();
    private final AVOptions options;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private PlayerState state = PlayerState.IDLE;
    private boolean renderingStarted;
    private long prepareStartedAt;

    private PLOnPreparedListener preparedListener;
    private PLOnInfoListener infoListener;
    private PLOnCompletionListener completionListener;
    private PLOnVideoSizeChangedListener videoSizeChangedListener;
    private PLOnErrorListener errorListener;
    private PLOnBufferingUpdateListener bufferingUpdateListener;

    /** Gives up a preparation that takes longer than the "timeout" option, as a network error. */
    private final Runnable prepareTimeout = new Runnable() {
        @Override
        public void run() {
            if (state == PlayerState.PREPARING) {
                player.reset();
                fail(PLOnErrorListener.ERROR_CODE_IO_ERROR);
            }
        }
    };

    /** The renderer's first frame: shown once playing has started. */
    private final Runnable renderingStart = new Runnable() {
        @Override
        public void run() {
            if (state == PlayerState.PLAYING && infoListener != null) {
                infoListener.onInfo(PLOnInfoListener.MEDIA_INFO_VIDEO_RENDERING_START, 0);
            }
        }
    };

    public PLMediaPlayer(Context context, AVOptions options) {
        this.options = options != null ? options : new AVOptions();
        player.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                handler.removeCallbacks(prepareTimeout);
                state = PlayerState.PREPARED;
                int startPosition = PLMediaPlayer.this.options.getInteger("start-position", 0);
                if (startPosition > 0) {
                    player.seekTo(startPosition);
                }
                if (preparedListener != null) {
                    preparedListener.onPrepared((int) (SystemClock.uptimeMillis() - prepareStartedAt));
                }
            }
        });
        player.setOnInfoListener(new MediaPlayer.OnInfoListener() {
            @Override
            public boolean onInfo(MediaPlayer mp, int what, int extra) {
                if (infoListener != null) {
                    infoListener.onInfo(what, extra);
                }
                return true;
            }
        });
        player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                if (state != PlayerState.ERROR) {
                    state = PlayerState.COMPLETED;
                }
                if (completionListener != null) {
                    completionListener.onCompletion();
                }
            }
        });
        player.setOnVideoSizeChangedListener(new MediaPlayer.OnVideoSizeChangedListener() {
            @Override
            public void onVideoSizeChanged(MediaPlayer mp, int width, int height) {
                if (videoSizeChangedListener != null) {
                    videoSizeChangedListener.onVideoSizeChanged(width, height);
                }
            }
        });
        player.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener() {
            @Override
            public void onBufferingUpdate(MediaPlayer mp, int percent) {
                if (bufferingUpdateListener != null) {
                    bufferingUpdateListener.onBufferingUpdate(percent);
                }
            }
        });
        player.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                handler.removeCallbacks(prepareTimeout);
                return fail(toErrorCode(extra));
            }
        });
    }

    private static int toErrorCode(int extra) {
        switch (extra) {
            case MediaPlayer.MEDIA_ERROR_IO:
            case MediaPlayer.MEDIA_ERROR_TIMED_OUT:
                return PLOnErrorListener.ERROR_CODE_IO_ERROR;
            case MediaPlayer.MEDIA_ERROR_MALFORMED:
            case MediaPlayer.MEDIA_ERROR_UNSUPPORTED:
                return PLOnErrorListener.ERROR_CODE_OPEN_FAILED;
            default:
                return PLOnErrorListener.MEDIA_ERROR_UNKNOWN;
        }
    }

    private boolean fail(int errorCode) {
        state = PlayerState.ERROR;
        return errorListener != null && errorListener.onError(errorCode);
    }

    public void setDataSource(String path) throws IOException {
        player.setDataSource(path);
    }

    public void setDisplay(SurfaceHolder holder) {
        player.setDisplay(holder);
    }

    public void setSurface(Surface surface) {
        player.setSurface(surface);
    }

    public void prepareAsync() {
        state = PlayerState.PREPARING;
        prepareStartedAt = SystemClock.uptimeMillis();
        handler.postDelayed(prepareTimeout, options.getInteger("timeout", 10 * 1000));
        player.prepareAsync();
    }

    public void start() {
        player.start();
        if (player.isPlaying()) {
            state = PlayerState.PLAYING;
            // The first-frame info goes out once per player, on the main-loop turn after the first
            // start() that leaves MediaPlayer playing, whether or not any frame has reached a
            // surface yet; the SDK reports it when its decoder renders the first frame.
            if (!renderingStarted) {
                renderingStarted = true;
                handler.post(renderingStart);
            }
        }
    }

    public void pause() {
        player.pause();
        if (state == PlayerState.PLAYING) {
            state = PlayerState.PAUSED;
        }
    }

    public void stop() {
        handler.removeCallbacks(prepareTimeout);
        if (state != PlayerState.DESTROYED) {
            player.stop();
            state = PlayerState.IDLE;
        }
    }

    public void release() {
        handler.removeCallbacks(prepareTimeout);
        handler.removeCallbacks(renderingStart);
        player.release();
        state = PlayerState.DESTROYED;
    }

    public void seekTo(long position) {
        player.seekTo((int) position);
    }

    public boolean isPlaying() {
        return state != PlayerState.DESTROYED && player.isPlaying();
    }

    public long getCurrentPosition() {
        return hasMedia() ? player.getCurrentPosition() : 0;
    }

    public long getDuration() {
        return hasMedia() ? player.getDuration() : 0;
    }

    private boolean hasMedia() {
        return state == PlayerState.PREPARED || state == PlayerState.PLAYING || state == PlayerState.PAUSED
                || state == PlayerState.COMPLETED;
    }

    public PlayerState getPlayerState() {
        return state;
    }

    /** What is known of the stream: its length and picture size. */
    public HashMap<String, String> getMetadata() {
        HashMap<String, String> metadata = new HashMap<>();
        metadata.put("duration", String.valueOf(getDuration()));
        if (hasMedia()) {
            metadata.put("width", String.valueOf(player.getVideoWidth()));
            metadata.put("height", String.valueOf(player.getVideoHeight()));
        }
        return metadata;
    }

    public void setLooping(boolean looping) {
        player.setLooping(looping);
    }

    public void setScreenOnWhilePlaying(boolean screenOn) {
        player.setScreenOnWhilePlaying(screenOn);
    }

    public void setWakeMode(Context context, int mode) {
        player.setWakeMode(context, mode);
    }

    public void setOnPreparedListener(PLOnPreparedListener listener) {
        preparedListener = listener;
    }

    public void setOnInfoListener(PLOnInfoListener listener) {
        infoListener = listener;
    }

    public void setOnCompletionListener(PLOnCompletionListener listener) {
        completionListener = listener;
    }

    public void setOnVideoSizeChangedListener(PLOnVideoSizeChangedListener listener) {
        videoSizeChangedListener = listener;
    }

    public void setOnErrorListener(PLOnErrorListener listener) {
        errorListener = listener;
    }

    public void setOnBufferingUpdateListener(PLOnBufferingUpdateListener listener) {
        bufferingUpdateListener = listener;
    }
}
