/*
 * Immutable carrier for handing off a playing video. It holds the view itself plus its path, cover
 * picture address and size, all fixed in the constructor and read back through getters.
 */
package app.zalletix.a15817.model.event;

import com.pili.pldroid.player.widget.PLVideoTextureView;

/** Posted (sticky) by a page that sends its playing video to VideoMaxActivity. */
public class VideoEvent {
    private final PLVideoTextureView videoView;
    private final String videoPath;
    private final String coverUrl;
    private final int videoWidth;
    private final int videoHeight;

    /**
     * Every value is stored as given, with no null or range check, so a null cover or a zero size
     * reaches the receiver unchanged.
     */
    public VideoEvent(PLVideoTextureView videoView, String videoPath, String coverUrl, int videoWidth,
                      int videoHeight) {
        this.videoView = videoView;
        this.videoPath = videoPath;
        this.coverUrl = coverUrl;
        this.videoWidth = videoWidth;
        this.videoHeight = videoHeight;
    }

    public PLVideoTextureView getVideoView() {
        return videoView;
    }

    public String getVideoPath() {
        return videoPath;
    }

    public String getCoverUrl() {
        return coverUrl;
    }

    public int getVideoWidth() {
        return videoWidth;
    }

    public int getVideoHeight() {
        return videoHeight;
    }
}
