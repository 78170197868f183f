// Stand-in for the Aliyun player SDK (a player device): plain, lets the app's code run.
package com.aliyun.player;

public class VidPlayerConfigGen {
    private int previewTime;

    public void setPreviewTime(int seconds) {
        previewTime = seconds;
    }

    int getPreviewTime() {
        return previewTime;
    }
}
