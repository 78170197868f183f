package com.lorlezo.lib_model.Event

/**
 * Number of free course videos not yet watched.
 */
class VideoNoSeeEvent(val count: Int)
