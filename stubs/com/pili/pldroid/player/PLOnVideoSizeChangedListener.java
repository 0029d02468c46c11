/* Replacement of PLDroidPlayer (com.pili.pldroid.player, a native SDK): video size callback. */
package com.pili.pldroid.player;

public interface PLOnVideoSizeChangedListener {
    void onVideoSizeChanged(int width, int height);
}
