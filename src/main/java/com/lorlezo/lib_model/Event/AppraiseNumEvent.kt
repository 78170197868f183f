package com.lorlezo.lib_model.Event

/**
 * Appraisal counts of a goods item: all, good, middling, bad and those with pictures.
 */
class AppraiseNumEvent(val count: String?, val best: String?, val common: String?, val worst: String?, val imgCount: String?)
