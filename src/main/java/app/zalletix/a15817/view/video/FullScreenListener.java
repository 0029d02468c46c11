package app.zalletix.a15817.view.video;

import com.pili.pldroid.player.widget.PLVideoTextureView;

/** Told when the full-screen button of a VideoLayout is tapped, with its player and controller. */
public interface FullScreenListener {
    /**
     * It passes the playing view itself, which VideoMaxLayout.setVideo can then take over.
     */
    void onFullScreen(PLVideoTextureView videoView, MediaController mediaController);
}
