/*
 * Controls a PLDroid video. The player hands it a MediaPlayerControl through setMediaPlayer and an
 * anchor view whose taps call show. show makes the bar visible, refreshes the play icon, starts a
 * once-a-second progress refresh and schedules hiding; dismiss cancels both runnables and hides
 * the view. Seek-bar drags turn the 0..1000 position into milliseconds of the media's duration,
 * and each pause/play tap also restarts the hide countdown.
 */
package app.zalletix.a15817.view.video;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.SeekBar;
import android.widget.TextView;

import com.pili.pldroid.player.IMediaController;

import java.util.Locale;

import app.zalletix.a15817.R;

/**
 * The controls over a video (declared in video_layout with its children): play/pause, a 0..1000
 * seek bar, the time and the full-screen button. Shown for three seconds at a time; a tap on it
 * while shown is reported to the SpeedAdjustListener.
 */
public class MediaController extends FrameLayout implements IMediaController {
    private static final int SHOW_TIME_MS = 3000;

    public interface ShownListener {
        void onShown();
    }

    public interface SpeedAdjustListener {
        void onSpeedAdjustClick();

        void onSpeedUp();

        void onSpeedDown();
    }

    private MediaPlayerControl player;
    private ImageButton pausePlayButton;
    private SeekBar seekBar;
    private TextView timeText;
    private ShownListener shownListener;
    private SpeedAdjustListener speedAdjustListener;

    /**
     * Posted by show after SHOW_TIME_MS; removing and re-posting it restarts the countdown.
     */
    private final Runnable hider = new Runnable() {
        @Override
        public void run() {
            dismiss();
        }
    };

    /**
     * Re-posts itself each second only while the view is visible, so the loop ends once the
     * controller is hidden by any means.
     */
    private final Runnable progressUpdater = new Runnable() {
        @Override
        public void run() {
            updateProgress();
            if (getVisibility() == VISIBLE) {
                postDelayed(this, 1000);
            }
        }
    };

    public MediaController(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        pausePlayButton = (ImageButton) findViewById(R.id.media_pause_play);
        seekBar = (SeekBar) findViewById(R.id.media_seek_bar);
        timeText = (TextView) findViewById(R.id.media_time);
        // Progress is kept in thousandths of the duration, whatever the media's length.
        seekBar.setMax(1000);
        pausePlayButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps made before setMediaPlayer do nothing.
                if (player == null) {
                    return;
                }
                if (player.isPlaying()) {
                    player.pause();
                } else {
                    player.start();
                }
                updatePausePlay();
                // show restarts the three-second hide timer, so the bar stays up after the tap.
                show();
            }
        });
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar bar, int progress, boolean fromUser) {
                // Only user drags should seek. The setProgress calls in updateProgress also fire
                // this callback, and seeking on them would feed back into itself.
                if (fromUser && player != null) {
                    // Maps progress to a time: with a duration of 120000 ms, progress 250 seeks to
                    // 120000*250/1000 = 30000 ms. The 1000L keeps the division in long arithmetic.
                    player.seekTo(player.getDuration() * progress / 1000L);
                    updateProgress();
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar bar) {
                // Hiding is paused while the thumb is held. Releasing it calls show, which starts
                // a fresh three seconds.
                removeCallbacks(hider);
            }

            @Override
            public void onStopTrackingTouch(SeekBar bar) {
                show();
            }
        });
        // A tap on the visible controller itself goes to the speed-adjust listener, not to show or
        // hide.
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (speedAdjustListener != null) {
                    speedAdjustListener.onSpeedAdjustClick();
                }
            }
        });
    }

    @Override
    public void setMediaPlayer(MediaPlayerControl player) {
        this.player = player;
    }

    /** The view whose taps show this controller. */
    @Override
    public void setAnchorView(View view) {
        // Replaces any click listener the anchor view already had.
        view.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                show();
            }
        });
    }

    public void setOnShownListener(ShownListener listener) {
        shownListener = listener;
    }

    public void setOnClickSpeedAdjustListener(SpeedAdjustListener listener) {
        speedAdjustListener = listener;
    }

    @Override
    public void show() {
        setVisibility(VISIBLE);
        updatePausePlay();
        // Removing each runnable before posting it keeps a single progress loop and a single
        // pending hide, however often show is called.
        removeCallbacks(progressUpdater);
        post(progressUpdater);
        removeCallbacks(hider);
        postDelayed(hider, SHOW_TIME_MS);
        // The shown listener hears every call to show, including repeats while the bar is already
        // visible.
        if (shownListener != null) {
            shownListener.onShown();
        }
    }

    @Override
    public void hide() {
        dismiss();
    }

    public void dismiss() {
        removeCallbacks(hider);
        removeCallbacks(progressUpdater);
        setVisibility(GONE);
    }

    public void updatePausePlay() {
        boolean playing = player != null && player.isPlaying();
        pausePlayButton.setImageResource(playing ? R.drawable.video_pause : R.drawable.video_play);
    }

    private void updateProgress() {
        if (player == null) {
            return;
        }
        long position = player.getCurrentPosition();
        long duration = player.getDuration();
        // A zero or unknown duration shows progress 0 instead of dividing by zero. For example,
        // position 30000 of 120000 gives 250.
        seekBar.setProgress(duration > 0 ? (int) (1000L * position / duration) : 0);
        timeText.setText(formatTime(position) + "/" + formatTime(duration));
    }

    private static String formatTime(long ms) {
        // Whole seconds become mm:ss, so 75500 ms is 75 s and shows as 01:15. Minutes are not
        // capped at 59, so 90 minutes reads 90:00.
        long seconds = ms / 1000;
        return String.format(Locale.US, "%02d:%02d", seconds / 60, seconds % 60);
    }
}
