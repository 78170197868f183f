// Stand-in for the Aliyun player SDK (a player device): plain, lets the app's code run.
package com.aliyun.player.bean;

public enum InfoCode {
    LoopingStart,
    BufferedPosition,
    CurrentPosition,
    AutoPlayStart
}
