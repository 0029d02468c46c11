/* Replacement of PLDroidPlayer (com.pili.pldroid.player, a native SDK): prepared callback, with the milliseconds the preparation took. */
package com.pili.pldroid.player;

public interface PLOnPreparedListener {
    void onPrepared(int preparedTime);
}
