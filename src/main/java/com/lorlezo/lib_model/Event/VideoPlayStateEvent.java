package com.lorlezo.lib_model.Event;

/**
 * Player state change: 3 is playing; 0, 4, 5 and 6 are the states in which playing has stopped.
 */
public class VideoPlayStateEvent {
    private final int state;

    public VideoPlayStateEvent(int state) {
        this.state = state;
    }

    public int getState() {
        return state;
    }
}
