/* Replacement of PLDroidPlayer (com.pili.pldroid.player, a native SDK): the states of one player. */
package com.pili.pldroid.player;

public enum PlayerState {
    IDLE, PREPARING, PREPARED, PLAYING, PAUSED, COMPLETED, ERROR, DESTROYED
}
