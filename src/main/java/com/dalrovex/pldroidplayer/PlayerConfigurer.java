package com.dalrovex.pldroidplayer;

import com.pili.pldroid.player.AVOptions;
import com.pili.pldroid.player.widget.PLVideoTextureView;

/**
 * Sets the player options the callers choose (PlayerController, VideoLayout) on a video view, under
 * the keys of the PLDroid player's AVOptions.
 */
public final class PlayerConfigurer {

    /**
     * The class is used only through its static configure and PlayerOptions.
     */
    private PlayerConfigurer() {
    }

    public static class PlayerOptions {
        /**
         * Each PlayerOptions holds its own AVOptions; every setter returns this so that calls
         * chain.
         */
        private final AVOptions options = new AVOptions();

        /** 0 software decoding, 1 hardware, 2 hardware falling back to software. */
        public PlayerOptions setMediaCodec(int mediaCodec) {
            options.setInteger("mediacodec", mediaCodec);
            return this;
        }

        public PlayerOptions setLogLevel(int logLevel) {
            options.setInteger("log-level", logLevel);
            return this;
        }

        public PlayerOptions setCacheDir(String cacheDir) {
            options.setString("cache-dir", cacheDir);
            return this;
        }

        public PlayerOptions setPrepareTimeout(int timeoutMs) {
            options.setInteger("timeout", timeoutMs);
            return this;
        }

        /** PlayerController.MODE_LIVE plays a live stream; any other mode plays on demand. */
        public PlayerOptions setMode(int mode) {
            // The player's key is a 0/1 flag, not the mode number itself.
            options.setInteger("live-streaming", mode == PlayerController.MODE_LIVE ? 1 : 0);
            return this;
        }

        /**
         * This is in milliseconds, like the prepare timeout.
         */
        public PlayerOptions setStartPosition(int positionMs) {
            options.setInteger("start-position", positionMs);
            return this;
        }
    }

    /**
     * Only the options set before this call are passed to the view here.
     */
    public static void configure(PLVideoTextureView videoView, PlayerOptions options) {
        videoView.setAVOptions(options.options);
    }
}
