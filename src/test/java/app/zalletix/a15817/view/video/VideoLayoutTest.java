/*
 * Checks the video layout under Robolectric, using a shadow media player that serves one 60-second
 * clip and a faked connectivity state. It covers what the layout shows and whether it plays
 * offline, on mobile data and on Wi-Fi, how it follows page pause, resume and stop, looping, a
 * playback error, and the hand-off of the player to the full-screen activity and back through
 * EventBus. Time passes only through play(ms), which advances the paused main looper, so each
 * visibility or playing check comes after the looper time the player needs. Each test sets the
 * network first and then builds a fresh layout on a new activity.
 */
package app.zalletix.a15817.view.video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.TextView;

import com.pili.pldroid.player.PlayerState;
import com.pili.pldroid.player.widget.PLVideoTextureView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowMediaPlayer.MediaInfo;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import app.zalletix.a15817.AppTestCase;
import app.zalletix.a15817.R;
import app.zalletix.a15817.model.event.ReleaseVideoEvent;
import app.zalletix.a15817.model.event.VideoEvent;

public class VideoLayoutTest extends AppTestCase {
    private static final String VIDEO = "http://127.0.0.1/video/article.mp4";
    private static final String COVER = "drawable://" + R.drawable.list_loading_goods2;
    private MediaInfo media;

    @Before
    public void addVideo() {
        // The clip is 60000 ms long with a 300 ms preparation delay. It is registered before each
        // test, so every layout that opens VIDEO gets it, and a test may schedule errors on it.
        media = new MediaInfo(60000, 300);
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(VIDEO), media);
    }

    /**
     * Advances the main looper clock by ms and runs the tasks due in that time; this is also what
     * moves the shadow player's position.
     */
    private static void play(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /**
     * A negative type clears the active network, so no connection is reported; any other type
     * makes a connected, available network with that type and subtype active.
     */
    private static void network(int type, int subtype) {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(type < 0 ? null : ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.CONNECTED, type, subtype, true, NetworkInfo.State.CONNECTED));
    }

    /** A VideoLayout on a page, set up with the video and its cover as a goods page would. */
    private static VideoLayout videoOnPage() {
        Activity page = Robolectric.setupActivity(Activity.class);
        VideoLayout layout = new VideoLayout(page);
        page.setContentView(layout);
        layout.setVideoPath(VIDEO).setCoverUrl(COVER).setUpPlayer();
        return layout;
    }

    private static boolean shown(View parent, int id) {
        return parent.findViewById(id).getVisibility() == View.VISIBLE;
    }

    @Test
    public void playsAsTheNetworkAllows() {
        // With no network, the layout must show the network tip and must not start the player.
        network(-1, 0);
        VideoLayout offline = videoOnPage();
        offline.playWhenReady();
        play(1000);
        assertTrue(shown(offline, R.id.tv_io_error));
        assertEquals("网络不可用，请检查网络设置", ((TextView) offline.findViewById(R.id.tv_io_error)).getText());
        assertFalse(offline.getPLVideoTextureView().isPlaying());

        // On LTE, the not-Wi-Fi prompt holds playback until continue is tapped, after which the
        // toast reports 4G playback.
        network(ConnectivityManager.TYPE_MOBILE, TelephonyManager.NETWORK_TYPE_LTE);
        VideoLayout mobile = videoOnPage();
        mobile.playWhenReady();
        play(1000);
        assertTrue(shown(mobile, R.id.rlyt_not_wifi));
        assertFalse(mobile.getPLVideoTextureView().isPlaying());
        mobile.findViewById(R.id.llyt_continue).performClick();
        play(1000);
        assertTrue(mobile.getPLVideoTextureView().isPlaying());
        assertFalse(shown(mobile, R.id.rlyt_not_wifi));
        assertEquals("当前为4G流量播放", ShadowToast.getTextOfLatestToast());
        // mobile play is allowed from then on
        VideoLayout next = videoOnPage();
        next.playWhenReady();
        play(1000);
        assertFalse(shown(next, R.id.rlyt_not_wifi));
        assertTrue(next.getPLVideoTextureView().isPlaying());

        network(ConnectivityManager.TYPE_WIFI, 0);
        VideoLayout wifi = videoOnPage();
        wifi.playWhenReady();
        // The spinner shows right after playWhenReady, before any looper time has passed.
        assertTrue(shown(wifi, R.id.loading_view));
        play(1000);
        assertTrue(wifi.getPLVideoTextureView().isPlaying());
        // the first frame hides the cover and the spinner
        assertFalse(shown(wifi, R.id.cover_image));
        assertFalse(shown(wifi, R.id.loading_view));
    }

    @Test
    public void followsThePageAndGoesFullScreen() {
        network(ConnectivityManager.TYPE_WIFI, 0);
        VideoLayout layout = videoOnPage();
        final List<Object> fullScreen = new ArrayList<>();
        layout.setFullScreenListener(new FullScreenListener() {
            @Override
            public void onFullScreen(PLVideoTextureView videoView, MediaController mediaController) {
                fullScreen.add(videoView);
                fullScreen.add(mediaController);
            }
        });
        // The layout is driven through its PageLifecycle interface, as a page would call it.
        PageLifecycle page = layout;
        layout.playWhenReady();
        play(1000);
        PLVideoTextureView player = layout.getPLVideoTextureView();
        assertTrue(player.isPlaying());

        page.onPause();
        // The position read at pause must not move during 3 seconds of looper time, while the
        // stop-play cover shows.
        long pausedAt = player.getCurrentPosition();
        play(3000);
        assertFalse(player.isPlaying());
        assertEquals(pausedAt, player.getCurrentPosition());
        assertTrue(shown(layout, R.id.cover_stop_play));
        page.onResume();
        play(1000);
        assertTrue(player.isPlaying());
        assertTrue(player.getCurrentPosition() > pausedAt);
        assertFalse(shown(layout, R.id.cover_stop_play));

        // Tapping full screen hands the listener this same player and the layout's media
        // controller.
        layout.findViewById(R.id.full_screen_image).performClick();
        assertSame(player, fullScreen.get(0));
        assertSame(layout.findViewById(R.id.media_controller), fullScreen.get(1));

        // Stopping the page puts the player back to IDLE and shows the cover again.
        page.onStop();
        assertEquals(PlayerState.IDLE, layout.getPlayerState());
        assertTrue(shown(layout, R.id.cover_image));
    }

    @Test
    public void loopsWhenAskedTo() {
        network(ConnectivityManager.TYPE_WIFI, 0);
        Activity page = Robolectric.setupActivity(Activity.class);
        VideoLayout layout = new VideoLayout(page);
        page.setContentView(layout);
        layout.setVideoPath(VIDEO).setCoverUrl(COVER).setLooping(true).setUpPlayer();
        layout.playWhenReady();
        // After 300 ms of preparation, 65000 ms of looper time is about 64.7 s of play, roughly
        // 4.7 s into the second run and well under the 10000 bound.
        play(65000);
        // past the 60 s end it plays on from the start
        assertTrue(layout.getPLVideoTextureView().isPlaying());
        assertTrue(layout.getPLVideoTextureView().getCurrentPosition() < 10000);
    }

    @Test
    public void networkErrorWhilePlayingShowsTheTip() {
        // The IO error fires 2000 ms into playback. After 1000 ms of looper time, 300 ms of which
        // is preparation, it has not come yet; after 3000 ms it has.
        media.scheduleErrorAtOffset(2000, MediaPlayer.MEDIA_ERROR_UNKNOWN, MediaPlayer.MEDIA_ERROR_IO);
        network(ConnectivityManager.TYPE_WIFI, 0);
        VideoLayout layout = videoOnPage();
        layout.playWhenReady();
        play(1000);
        assertFalse(shown(layout, R.id.tv_io_error));
        play(2000);
        assertTrue(shown(layout, R.id.tv_io_error));
        assertFalse(layout.getPLVideoTextureView().isPlaying());
    }

    public static class ReleaseCatcher {
        final List<ReleaseVideoEvent> events = new ArrayList<>();

        @Subscribe
        public void onEvent(ReleaseVideoEvent event) {
            events.add(event);
        }
    }

    @Test
    public void fullScreenActivityPlaysAndHandsTheVideoBack() {
        network(ConnectivityManager.TYPE_WIFI, 0);
        final VideoLayout layout = videoOnPage();
        // the page's full-screen listener: takes the player out and sends it to VideoMaxActivity
        layout.setFullScreenListener(new FullScreenListener() {
            @Override
            public void onFullScreen(PLVideoTextureView videoView, MediaController mediaController) {
                layout.removeVideoViews();
                // postSticky keeps the event for subscribers that register later, which lets
                // VideoMaxActivity, built afterwards, receive the player.
                EventBus.getDefault().postSticky(new VideoEvent(videoView, VIDEO, COVER, 1280, 720));
            }
        });
        layout.playWhenReady();
        play(1000);
        PLVideoTextureView player = layout.getPLVideoTextureView();
        layout.findViewById(R.id.full_screen_image).performClick();
        // Registered after the full-screen tap, so it counts only the release sent when the
        // full-screen activity closes.
        ReleaseCatcher catcher = new ReleaseCatcher();
        EventBus.getDefault().register(catcher);

        ActivityController<VideoMaxActivity> controller = Robolectric.buildActivity(VideoMaxActivity.class).setup();
        VideoMaxActivity activity = controller.get();
        // The activity asks for landscape and shows its landscape layout before any configuration
        // change.
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, activity.getRequestedOrientation());
        assertTrue(shown(activity.getWindow().getDecorView(), R.id.landscape_layout));
        // the system turns the screen; the activity handles the change itself
        RuntimeEnvironment.setQualifiers("+land");
        controller.configurationChange();
        assertSame(activity, controller.get());
        VideoMaxLayout maxLayout = (VideoMaxLayout) activity.findViewById(R.id.video_max_layout);
        // The player is still the one moved in from the page, now parented by VideoMaxLayout's
        // texture group.
        assertSame(maxLayout.getVideoTextureGroup(), player.getParent());
        // the 16:9 box fills the width of the turned screen
        android.util.DisplayMetrics screen = activity.getResources().getDisplayMetrics();
        assertTrue(screen.widthPixels > screen.heightPixels);
        assertEquals(screen.widthPixels, activity.findViewById(R.id.full_screen_group).getLayoutParams().width);
        play(2000);
        assertTrue(player.isPlaying());

        // Back stops the player, posts exactly one release event carrying it, and finishes the
        // activity.
        activity.onBackPressed();
        assertFalse(player.isPlaying());
        assertEquals(1, catcher.events.size());
        assertSame(player, catcher.events.get(0).getVideoView());
        assertTrue(activity.isFinishing());
        // The default EventBus is shared, so the catcher is unregistered and the activity
        // destroyed before the next test.
        EventBus.getDefault().unregister(catcher);
        controller.destroy();
    }
}
