/* Replacement of PLDroidPlayer (com.pili.pldroid.player, a native SDK): end-of-media callback. */
package com.pili.pldroid.player;

public interface PLOnCompletionListener {
    void onCompletion();
}
