/*
 * Tests the player library's controllers against the shadow media player, which serves a
 * two-minute clip while GONE throws on open. PlayerController is reached both through
 * PLMediaPlayerService's binder, found by its LiveShowManager action, and by direct construction.
 * The tests drive it with views, toggles, seek-bar drags, network loss, open failures and the
 * watched process's importance. PlayerController2 is driven on a SurfaceView whose creation is
 * faked, checking its listener events, lock changes, reconnects and teardown. Time passes through
 * play(ms) on the main looper, except in the background-process test, which polls wall-clock time.
 */
package com.dalrovex.pldroidplayer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.ResolveInfo;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.IBinder;
import android.os.Looper;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.pili.pldroid.player.PLOnErrorListener;
import com.pili.pldroid.player.widget.PLVideoTextureView;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowMediaPlayer.MediaInfo;
import org.robolectric.shadows.util.DataSource;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import app.zalletix.a15817.AppTestCase;

public class PlayerControllerTest extends AppTestCase {
    private static final String VIDEO = "http://127.0.0.1/video/goods.mp4";
    private static final String GONE = "http://127.0.0.1/video/gone.mp4";
    private MediaInfo media;

    @Before
    public void addVideo() {
        // The clip is 120000 ms long with 300 ms of preparation, so the duration reads 02:00, and
        // the bar, which reads 1000 at the end, moves one step per 120 ms.
        media = new MediaInfo(120000, 300);
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(VIDEO), media);
    }

    private static void play(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /**
     * Returns the resource id the image's drawable was created from, so icon checks compare ids
     * and not drawables.
     */
    private static int iconOf(ImageView image) {
        return shadowOf(image.getDrawable()).getCreatedFromResId();
    }

    /** Binds the player service the way its clients do, by its action, and returns the shared controller. */
    private PlayerController bindPlayer() {
        Application app = RuntimeEnvironment.getApplication();
        // Resolving by action, with the package set, checks that the manifest maps LiveShowManager
        // to PLMediaPlayerService before binding.
        Intent intent = new Intent("LiveShowManager").setPackage(app.getPackageName());
        ResolveInfo service = app.getPackageManager().resolveService(intent, 0);
        assertEquals(PLMediaPlayerService.class.getName(), service.serviceInfo.name);
        PLMediaPlayerService svc = Robolectric.buildService(PLMediaPlayerService.class, intent).create().get();
        IBinder binder = svc.onBind(intent);
        // The shadow application does not start services on bind, so it is told which component
        // and binder to hand to connections for this intent.
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(intent,
                new ComponentName(app, PLMediaPlayerService.class), binder);
        final List<PlayerController> bound = new ArrayList<>();
        app.bindService(intent, new ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName name, IBinder service) {
                bound.add(((PLMediaPlayerService.PlayerBinder) service).getPlayer());
            }

            @Override
            public void onServiceDisconnected(ComponentName name) {
            }
        }, Context.BIND_AUTO_CREATE);
        // The connection callback is posted to the main looper, so it runs only once the looper
        // idles.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, bound.size());
        // a rebind hands out the same controller
        assertSame(bound.get(0), ((PLMediaPlayerService.PlayerBinder) svc.onBind(intent)).getPlayer());
        // The service is unbound here, and the returned controller is used afterwards.
        svc.onUnbind(intent);
        return bound.get(0);
    }

    @Test
    public void serviceControllerPlaysTogglesAndSeeks() {
        PlayerController controller = bindPlayer();
        Context app = RuntimeEnvironment.getApplication();
        PLVideoTextureView videoView = new PLVideoTextureView(app);
        SeekBar bar = new SeekBar(app);
        TextView position = new TextView(app);
        TextView duration = new TextView(app);
        ImageView playButton = new ImageView(app);
        controller.setMode(PlayerController.MODE_ONDEMAND);
        controller.setProgressBar(bar);
        controller.setPositionView(position);
        controller.setDurationView(duration);
        // Views are set before openVideo and the control image after it; play(400) covers the 300
        // ms preparation, so playback has begun.
        controller.openVideo(videoView, VIDEO);
        controller.addControlImage(playButton, android.R.drawable.ic_media_pause, android.R.drawable.ic_media_play);

        play(400);
        assertTrue(controller.isPlaying());
        // After 30 more seconds the position is about 30.1 s, so the text starts 00:30 and the bar
        // is 30100 / 120000 × 1000 ≈ 251, within 2 of 250.
        play(30000);
        assertEquals("02:00", duration.getText().toString());
        assertEquals("00:30", position.getText().toString().substring(0, 5));
        assertEquals(250, bar.getProgress(), 2);
        assertEquals(android.R.drawable.ic_media_pause, iconOf(playButton));

        // Pausing stops playback and swaps the button to the second icon given, the play icon;
        // resuming takes effect at once, without looper time.
        controller.togglePlayPause();
        play(5000);
        assertFalse(controller.isPlaying());
        assertEquals(android.R.drawable.ic_media_play, iconOf(playButton));
        long pausedAt = videoView.getCurrentPosition();
        assertEquals(pausedAt, videoView.getCurrentPosition());
        controller.togglePlayPause();
        assertTrue(controller.isPlaying());

        // the user drags the bar to three quarters
        SeekBar.OnSeekBarChangeListener seeker = shadowOf(bar).getOnSeekBarChangeListener();
        seeker.onStartTrackingTouch(bar);
        bar.setProgress(750);
        // While the finger is still down, the position text follows the thumb: 750 of 1000 is 0.75
        // × 120000 = 90000 ms, shown as 01:30.
        seeker.onProgressChanged(bar, 750, true);
        assertEquals("01:30", position.getText().toString());
        seeker.onStopTrackingTouch(bar);
        // 1.5 s after the drag is released, playback is at or past 90 s, so the text starts 01:3
        // and the bar stays near 750.
        play(1500);
        assertTrue(videoView.getCurrentPosition() >= 90000);
        assertEquals("01:3", position.getText().toString().substring(0, 4));
        assertEquals(750, bar.getProgress(), 20);

        // played to the end: the bar ends full and a toggle replays from the start
        play(40000);
        assertTrue(controller.isCompleted());
        assertEquals(1000, bar.getProgress());
        controller.togglePlayPause();
        play(400);
        assertTrue(controller.isPlaying());
        // 400 ms covers the 300 ms preparation plus about 100 ms of play, so a position under 1000
        // means playback restarted from 0.
        assertTrue(videoView.getCurrentPosition() < 1000);

        // released mid-drag: neither the tick nor the deferred seek is left behind
        seeker.onProgressChanged(bar, 500, true);
        controller.releaseAll();
        assertEquals(Duration.ZERO, shadowOf(Looper.getMainLooper()).getNextScheduledTaskTime());
    }

    /**
     * Builds a running-process entry with the given name and importance for the shadow
     * ActivityManager to report.
     */
    private static ActivityManager.RunningAppProcessInfo process(String name, int importance) {
        ActivityManager.RunningAppProcessInfo info = new ActivityManager.RunningAppProcessInfo(name, 1, new String[0]);
        info.importance = importance;
        return info;
    }

    @Test
    public void servicePausesWhileTheWatchedProcessIsInTheBackground() {
        Application app = RuntimeEnvironment.getApplication();
        ActivityManager am = (ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE);
        // The watched process is this app's :live process, first reported in the foreground.
        String live = app.getPackageName() + ":live";
        shadowOf(am).setProcesses(Collections.singletonList(
                process(live, ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND)));
        Intent intent = new Intent("LiveShowManager");
        PLMediaPlayerService svc = Robolectric.buildService(PLMediaPlayerService.class, intent).create().get();
        PLMediaPlayerService.PlayerBinder binder = (PLMediaPlayerService.PlayerBinder) svc.onBind(intent);
        binder.setProcessName(live);
        PlayerController controller = binder.getPlayer();
        final List<Boolean> changes = new CopyOnWriteArrayList<>();
        // The listener is set before setPlayerReady(true), so it hears the first report.
        controller.setPauseListener(changes::add);
        controller.setPlayerReady(true);
        waitFor(() -> !changes.isEmpty());
        // While the process is in the foreground the latest report is false; once it is reported
        // as cached, the latest turns true.
        assertFalse(changes.get(changes.size() - 1));

        shadowOf(am).setProcesses(Collections.singletonList(
                process(live, ActivityManager.RunningAppProcessInfo.IMPORTANCE_CACHED)));
        waitFor(() -> changes.get(changes.size() - 1));
        svc.onUnbind(intent);
    }

    /**
     * Polls every 20 ms in wall-clock time, for up to 8 s, and fails with timed out; it runs no
     * main-looper tasks while it waits.
     */
    private static void waitFor(java.util.function.BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 8000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    @Test
    public void reconnectsAfterNetworkErrorOnceNetworkIsBack() {
        // The IO error is due 5000 ms into playback, about 5300 ms of looper time after openVideo.
        media.scheduleErrorAtOffset(5000, MediaPlayer.MEDIA_ERROR_UNKNOWN, MediaPlayer.MEDIA_ERROR_IO);
        Context app = RuntimeEnvironment.getApplication();
        PlayerController controller = new PlayerController(app);
        List<Integer> reconnects = recordReconnects(controller);
        PLVideoTextureView videoView = new PLVideoTextureView(app);
        controller.setMode(PlayerController.MODE_ONDEMAND);
        controller.openVideo(videoView, VIDEO);
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        play(2000);
        assertTrue(controller.isPlaying());
        // The network goes away before the error fires, so the reconnects that follow find no
        // network.
        shadowOf(cm).setActiveNetworkInfo(null);
        play(6000);
        // the IO error stopped the player; with no network it only keeps retrying
        assertFalse(controller.isPlaying());
        assertEquals(Integer.valueOf(PLOnErrorListener.ERROR_CODE_IO_ERROR), reconnects.get(0));
        // More than three reconnects in the roughly 2.7 s left after the error show that retries
        // repeat while there is no network.
        assertTrue(reconnects.size() > 3);

        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        // With Wi-Fi back, 1.5 s is enough for a retry to reopen the stream and play.
        play(1500);
        assertTrue(controller.isPlaying());
    }

    @Test
    public void openFailureIsRetried() {
        // Opening GONE throws this IOException in the shadow player, so every open attempt fails.
        ShadowMediaPlayer.addException(DataSource.toDataSource(GONE),
                new java.io.IOException("unreachable"));
        Context app = RuntimeEnvironment.getApplication();
        PlayerController controller = new PlayerController(app);
        List<Integer> reconnects = recordReconnects(controller);
        controller.openVideo(new PLVideoTextureView(app), GONE);
        play(1200);
        assertFalse(controller.isPlaying());
        // The first reconnect reports an open failure, and within 1200 ms at least a second
        // attempt has been made.
        assertEquals(Integer.valueOf(PLOnErrorListener.ERROR_CODE_OPEN_FAILED), reconnects.get(0));
        assertTrue(reconnects.size() >= 2);
        controller.releaseAll();
    }

    @Test
    public void controller2PlaysOnSurfaceViewWithLock() {
        Activity activity = Robolectric.setupActivity(Activity.class);
        LinearLayout frame = new LinearLayout(activity);
        SurfaceView surfaceView = new SurfaceView(activity);
        frame.addView(surfaceView);
        activity.setContentView(frame);
        SeekBar bar = new SeekBar(activity);
        ImageView playButton = new ImageView(activity);
        final List<String> events = new ArrayList<>();
        final List<Boolean> locks = new ArrayList<>();

        // The listener, lock listener, mode, URL, bar and icon are all set before the surface
        // view; the first event heard is the surface being ready, before playing.
        PlayerController2 controller = new PlayerController2(activity);
        controller.setListener(new PlayerController2.PlayerListener() {
            public void onSurfaceReady() {
                events.add("surface");
            }

            public void onPlaying() {
                events.add("playing");
            }

            public void onReconnecting(int errorCode) {
                events.add("reconnecting " + errorCode);
            }

            public void onSeekFinished() {
                events.add("seek");
            }

            public void onCompleted() {
                events.add("completed");
            }
        });
        controller.setLockListener(new PlayerController2.LockListener() {
            public void onLockChanged(boolean isLocked) {
                locks.add(isLocked);
            }
        });
        controller.setPlayMode(PlayerController2.TYPE_VOD);
        controller.setVideoUrl(VIDEO);
        controller.setProgressBar(bar);
        controller.addIcon(playButton, android.R.drawable.ic_media_pause, android.R.drawable.ic_media_play);
        controller.setSurfaceView(surfaceView);
        surfaceCreated(surfaceView);
        play(400);
        assertEquals("surface", events.get(0));
        assertTrue(events.contains("playing"));
        assertTrue(controller.isPlaying());

        play(12000);
        // About 12.1 s of the 120 s clip is a tenth of it, so the bar reads about 100 of 1000.
        assertEquals(100, bar.getProgress(), 2);
        controller.togglePlayPause();
        // Toggling here takes effect at once and switches the icon, with no looper time.
        assertFalse(controller.isPlaying());
        assertEquals(android.R.drawable.ic_media_play, iconOf(playButton));
        controller.togglePlayPause();
        assertTrue(controller.isPlaying());

        SeekBar.OnSeekBarChangeListener seeker = shadowOf(bar).getOnSeekBarChangeListener();
        seeker.onStartTrackingTouch(bar);
        // 500 of 1000 is a seek to about 60 s; the listener reports the seek within 1.5 s, and the
        // bar stays near 500.
        seeker.onProgressChanged(bar, 500, true);
        seeker.onStopTrackingTouch(bar);
        play(1500);
        assertTrue(events.contains("seek"));
        assertEquals(500, bar.getProgress(), 20);

        controller.setLocked(true);
        assertTrue(controller.isLocked());
        controller.setLocked(false);
        // Each setLocked call reports to the lock listener, so two calls give two reports, the
        // last one false.
        assertEquals(2, locks.size());
        assertFalse(locks.get(1));

        // after a network error the tick waits instead of spinning, so the reconnect gets its turn
        controller.onError(PLOnErrorListener.ERROR_CODE_IO_ERROR);
        // Runs queued main-looper tasks one at a time, stopping once playback resumes or after 20
        // tasks, so a tick that keeps requeueing itself cannot hang the test.
        for (int i = 0; i < 20 && !controller.isPlaying(); i++) {
            shadowOf(Looper.getMainLooper()).runOneTask();
        }
        assertTrue(controller.isPlaying());

        // Pausing with the activity stops playback.
        controller.onActivityPause();
        assertFalse(controller.isPlaying());
        // the surface comes back, and before it is reattached the page moves to a source that
        // cannot be opened: the listener hears of it and a retry is queued
        surfaceCreated(surfaceView);
        // The exception is registered before the URL switch, so opening GONE fails.
        ShadowMediaPlayer.addException(DataSource.toDataSource(GONE), new java.io.IOException("unreachable"));
        controller.setVideoUrl(GONE);
        surfaceCreated(surfaceView);
        assertEquals("reconnecting " + PLOnErrorListener.ERROR_CODE_OPEN_FAILED, events.get(events.size() - 1));
        controller.destroy();
        play(1000);
        // destroy() leaves no tick or retry behind
        assertFalse(controller.isPlaying());
        assertEquals(Duration.ZERO, shadowOf(Looper.getMainLooper()).getNextScheduledTaskTime());
    }

    /**
     * Calls surfaceCreated on every callback registered on the shadow's fake holder, since
     * Robolectric never creates a real surface.
     */
    private static void surfaceCreated(SurfaceView surfaceView) {
        for (SurfaceHolder.Callback callback : shadowOf(surfaceView).getFakeSurfaceHolder().getCallbacks()) {
            callback.surfaceCreated(surfaceView.getHolder());
        }
    }

    /** The error codes the controller reports each time it reconnects. */
    private static List<Integer> recordReconnects(PlayerController controller) {
        // Records only onReconnect codes, in call order; the other callbacks do nothing.
        final List<Integer> reconnects = new ArrayList<>();
        controller.setCallback(new PlayerController.PlayerCallback() {
            public void onPlaybackReady() {
            }

            public void onReconnect(int error) {
                reconnects.add(error);
            }

            public void onSourceReset() {
            }

            public void onSeekStart() {
            }

            public void onPlaybackEnded() {
            }
        });
        return reconnects;
    }
}
