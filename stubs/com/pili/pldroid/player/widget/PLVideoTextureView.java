/*
 * Replacement of PLDroidPlayer (com.pili.pldroid.player, a native SDK): the video view. A
 * FrameLayout around a TextureView that owns one PLMediaPlayer per opened path (so the playing is
 * done by android.media.MediaPlayer), opened on the next main-loop turn; start() before the player is prepared starts it once
 * prepared. It shows the buffering indicator while preparing or buffering, hides the cover on the
 * first frame, and lets a media controller drive it.
 */
package com.pili.pldroid.player.widget;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;
import android.widget.FrameLayout;

import com.pili.pldroid.player.AVOptions;
import com.pili.pldroid.player.IMediaController;
import com.pili.pldroid.player.PLMediaPlayer;
import com.pili.pldroid.player.PLOnBufferingUpdateListener;
import com.pili.pldroid.player.PLOnCompletionListener;
import com.pili.pldroid.player.PLOnErrorListener;
import com.pili.pldroid.player.PLOnInfoListener;
import com.pili.pldroid.player.PLOnPreparedListener;
import com.pili.pldroid.player.PLOnVideoSizeChangedListener;
import com.pili.pldroid.player.PlayerState;

import java.io.IOException;

/**
 * Keeps the caller's settings in fields (looping, wake mode, screen-on, listeners and the
 * TextureView's surface) and hands them to each new PLMediaPlayer in openVideo, so they carry over
 * to the next path. Each player callback first updates this view (buffering indicator, cover,
 * keep-screen-on, texture size) and then passes the event to the listener set here. The surface
 * reaches the player from whichever comes second, the surface callback or openVideo. setVideoPath
 * releases the current player and drops a still pending open, so only the last path is opened, and
 * an open failure is reported only if its player is still the current one.
 */
public class PLVideoTextureView extends FrameLayout {
    public static final int ASPECT_RATIO_ORIGIN = 0;
    public static final int ASPECT_RATIO_FIT_PARENT = 1;
    public static final int ASPECT_RATIO_PAVED_PARENT = 2;

    private final TextureView textureView;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private Surface surface;
    private PLMediaPlayer player;
    private AVOptions avOptions = new AVOptions();
    private String videoPath;
    private boolean startWhenPrepared;
    private long seekWhenPrepared;
    private boolean looping;
    private boolean screenOnWhilePlaying;
    private Context wakeContext;
    private int wakeMode;
    private int aspectRatio = ASPECT_RATIO_FIT_PARENT;
    private int videoWidth;
    private int videoHeight;

    private View coverView;
    private View bufferingIndicator;
    private IMediaController mediaController;

    private PLOnPreparedListener preparedListener;
    private PLOnInfoListener infoListener;
    private PLOnCompletionListener completionListener;
    private PLOnVideoSizeChangedListener videoSizeChangedListener;
    private PLOnErrorListener errorListener;
    private PLOnBufferingUpdateListener bufferingUpdateListener;

    private final IMediaController.MediaPlayerControl control = new IMediaController.MediaPlayerControl() {
        @Override
        public void start() {
            PLVideoTextureView.this.start();
        }

        @Override
        public void pause() {
            PLVideoTextureView.this.pause();
        }

        @Override
        public long getDuration() {
            return PLVideoTextureView.this.getDuration();
        }

        @Override
        public long getCurrentPosition() {
            return PLVideoTextureView.this.getCurrentPosition();
        }

        @Override
        public void seekTo(long position) {
            PLVideoTextureView.this.seekTo(position);
        }

        @Override
        public boolean isPlaying() {
            return PLVideoTextureView.this.isPlaying();
        }
    };

    public PLVideoTextureView(Context context) {
        this(context, null);
    }

    public PLVideoTextureView(Context context, AttributeSet attrs) {
        super(context, attrs);
        textureView = new TextureView(context);
        textureView.setSurfaceTextureListener(new TextureView.SurfaceTextureListener() {
            @Override
            public void onSurfaceTextureAvailable(SurfaceTexture texture, int width, int height) {
                surface = new Surface(texture);
                if (player != null) {
                    player.setSurface(surface);
                }
            }

            @Override
            public void onSurfaceTextureSizeChanged(SurfaceTexture texture, int width, int height) {
            }

            @Override
            public boolean onSurfaceTextureDestroyed(SurfaceTexture texture) {
                if (player != null) {
                    player.setSurface(null);
                }
                surface.release();
                surface = null;
                return true;
            }

            @Override
            public void onSurfaceTextureUpdated(SurfaceTexture texture) {
            }
        });
        addView(textureView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));
    }

    public void setAVOptions(AVOptions options) {
        avOptions = options;
    }

    /** Opens the path on the next turn of the main loop, as the surface would be ready then. */
    public void setVideoPath(String path) {
        videoPath = path;
        seekWhenPrepared = 0;
        releasePlayer();
        handler.post(opener);
    }

    private final Runnable opener = new Runnable() {
        @Override
        public void run() {
            openVideo();
        }
    };

    private void openVideo() {
        player = new PLMediaPlayer(getContext(), avOptions);
        player.setOnPreparedListener(new PLOnPreparedListener() {
            @Override
            public void onPrepared(int preparedTime) {
                if (seekWhenPrepared > 0) {
                    player.seekTo(seekWhenPrepared);
                    seekWhenPrepared = 0;
                }
                if (preparedListener != null) {
                    preparedListener.onPrepared(preparedTime);
                }
                if (startWhenPrepared && player != null && !player.isPlaying()) {
                    start();
                }
            }
        });
        player.setOnInfoListener(new PLOnInfoListener() {
            @Override
            public void onInfo(int what, int extra) {
                if (what == MEDIA_INFO_BUFFERING_START || what == MEDIA_INFO_BUFFERING_END) {
                    show(bufferingIndicator, what == MEDIA_INFO_BUFFERING_START);
                } else if (what == MEDIA_INFO_VIDEO_RENDERING_START) {
                    show(bufferingIndicator, false);
                    show(coverView, false);
                }
                if (infoListener != null) {
                    infoListener.onInfo(what, extra);
                }
            }
        });
        player.setOnCompletionListener(new PLOnCompletionListener() {
            @Override
            public void onCompletion() {
                startWhenPrepared = false;
                setKeepScreenOn(false);
                if (completionListener != null) {
                    completionListener.onCompletion();
                }
            }
        });
        player.setOnVideoSizeChangedListener(new PLOnVideoSizeChangedListener() {
            @Override
            public void onVideoSizeChanged(int width, int height) {
                videoWidth = width;
                videoHeight = height;
                fitTexture();
                if (videoSizeChangedListener != null) {
                    videoSizeChangedListener.onVideoSizeChanged(width, height);
                }
            }
        });
        player.setOnErrorListener(new PLOnErrorListener() {
            @Override
            public boolean onError(int errorCode) {
                return reportError(errorCode);
            }
        });
        player.setOnBufferingUpdateListener(new PLOnBufferingUpdateListener() {
            @Override
            public void onBufferingUpdate(int percent) {
                if (bufferingUpdateListener != null) {
                    bufferingUpdateListener.onBufferingUpdate(percent);
                }
            }
        });
        player.setLooping(looping);
        if (wakeContext != null) {
            player.setWakeMode(wakeContext, wakeMode);
        }
        if (surface != null) {
            player.setSurface(surface);
        }
        if (mediaController != null) {
            mediaController.setMediaPlayer(control);
        }
        show(bufferingIndicator, true);
        try {
            player.setDataSource(videoPath);
            player.prepareAsync();
        } catch (IOException | IllegalArgumentException | IllegalStateException e) {
            final PLMediaPlayer failed = player;
            handler.post(new Runnable() {
                @Override
                public void run() {
                    if (player == failed) {
                        reportError(PLOnErrorListener.ERROR_CODE_OPEN_FAILED);
                    }
                }
            });
        }
    }

    private boolean reportError(int errorCode) {
        startWhenPrepared = false;
        show(bufferingIndicator, false);
        setKeepScreenOn(false);
        return errorListener != null && errorListener.onError(errorCode);
    }

    private static void show(View view, boolean visible) {
        if (view != null) {
            view.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    private boolean isInPlaybackState() {
        PlayerState state = getPlayerState();
        return state == PlayerState.PREPARED || state == PlayerState.PLAYING || state == PlayerState.PAUSED
                || state == PlayerState.COMPLETED;
    }

    public void start() {
        startWhenPrepared = true;
        if (isInPlaybackState()) {
            player.start();
            setKeepScreenOn(screenOnWhilePlaying);
        }
    }

    public void pause() {
        startWhenPrepared = false;
        if (isInPlaybackState()) {
            player.pause();
        }
        setKeepScreenOn(false);
    }

    public void stopPlayback() {
        startWhenPrepared = false;
        releasePlayer();
        show(bufferingIndicator, false);
        setKeepScreenOn(false);
    }

    private void releasePlayer() {
        handler.removeCallbacks(opener);
        if (player != null) {
            player.stop();
            player.release();
            player = null;
        }
    }

    public void seekTo(long position) {
        if (isInPlaybackState()) {
            player.seekTo(position);
        } else {
            seekWhenPrepared = position;
        }
    }

    public boolean isPlaying() {
        return player != null && player.isPlaying();
    }

    public long getCurrentPosition() {
        return player != null ? player.getCurrentPosition() : 0;
    }

    public long getDuration() {
        return player != null ? player.getDuration() : 0;
    }

    /** IDLE when nothing is open (also after stopPlayback). */
    public PlayerState getPlayerState() {
        return player != null ? player.getPlayerState() : PlayerState.IDLE;
    }

    public void setMediaController(IMediaController controller) {
        mediaController = controller;
        if (controller != null) {
            controller.setMediaPlayer(control);
        }
    }

    public void setCoverView(View view) {
        coverView = view;
    }

    public void setBufferingIndicator(View view) {
        bufferingIndicator = view;
    }

    public void setMirror(boolean mirror) {
        textureView.setScaleX(mirror ? -1f : 1f);
    }

    /** ASPECT_RATIO_ORIGIN keeps the video's own size, FIT_PARENT fits it inside, PAVED_PARENT covers the view. */
    public void setDisplayAspectRatio(int ratio) {
        aspectRatio = ratio;
        fitTexture();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        fitTexture();
    }

    private void fitTexture() {
        if (videoWidth == 0 || videoHeight == 0 || getWidth() == 0 || getHeight() == 0) {
            return;
        }
        float scaleX = (float) getWidth() / videoWidth;
        float scaleY = (float) getHeight() / videoHeight;
        // Any ratio other than PAVED_PARENT or FIT_PARENT gives scale 1 here, so values outside
        // the three constants show the video at its own size rather than at the SDK's 16:9 or 4:3
        // ratios.
        float scale = aspectRatio == ASPECT_RATIO_PAVED_PARENT ? Math.max(scaleX, scaleY)
                : aspectRatio == ASPECT_RATIO_FIT_PARENT ? Math.min(scaleX, scaleY) : 1f;
        textureView.setLayoutParams(new LayoutParams((int) (videoWidth * scale), (int) (videoHeight * scale),
                Gravity.CENTER));
    }

    public void setLooping(boolean looping) {
        this.looping = looping;
        if (player != null) {
            player.setLooping(looping);
        }
    }

    public void setScreenOnWhilePlaying(boolean screenOn) {
        screenOnWhilePlaying = screenOn;
    }

    public void setWakeMode(Context context, int mode) {
        wakeContext = context;
        wakeMode = mode;
        if (player != null) {
            player.setWakeMode(context, mode);
        }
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
