package app.zalletix.a15817.model.event;

import com.pili.pldroid.player.widget.PLVideoTextureView;

/** Posted by VideoMaxActivity when it leaves: hands the video view back to the page that sent it. */
public class ReleaseVideoEvent {
    /**
     * This is the view object itself, so the page gets back the same instance it sent.
     */
    private final PLVideoTextureView videoView;

    public ReleaseVideoEvent(PLVideoTextureView videoView) {
        this.videoView = videoView;
    }

    public PLVideoTextureView getVideoView() {
        return videoView;
    }
}
