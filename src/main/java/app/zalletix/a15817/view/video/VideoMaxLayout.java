package app.zalletix.a15817.view.video;

import android.content.Context;
import android.util.AttributeSet;

import com.pili.pldroid.player.widget.PLVideoTextureView;

import app.zalletix.a15817.R;

/** The full-screen form of VideoLayout (in VideoMaxActivity): takes over a playing video view. */
public class VideoMaxLayout extends VideoLayout {

    /**
     * This is the only constructor, the one that layout inflation calls, so this layout is made
     * from XML.
     */
    public VideoMaxLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** The view to move in at setUpPlayer, with what it plays. */
    public void setVideo(PLVideoTextureView videoView, String videoPath, String coverUrl) {
        // The three setters chain on what each returns; the order among them does not matter here.
        setPendingVideoView(videoView).setVideoPath(videoPath).setCoverUrl(coverUrl);
    }

    /** A volume key shows the controls. */
    public void onVolumeKeyDown() {
        ((MediaController) findViewById(R.id.media_controller)).show();
    }
}
