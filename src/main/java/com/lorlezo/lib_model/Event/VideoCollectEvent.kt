package com.lorlezo.lib_model.Event

/**
 * Posted after a video is collected (isCollect true) or its collection is cancelled.
 */
class VideoCollectEvent(val videoId: String?, val isCollect: Boolean)
