/* Replacement of PLDroidPlayer (com.pili.pldroid.player, a native SDK): buffered percentage callback. */
package com.pili.pldroid.player;

public interface PLOnBufferingUpdateListener {
    void onBufferingUpdate(int percent);
}
