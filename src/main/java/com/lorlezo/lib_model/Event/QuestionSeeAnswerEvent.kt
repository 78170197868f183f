package com.lorlezo.lib_model.Event

/**
 * Tells the question pages whether answers are shown.
 */
class QuestionSeeAnswerEvent(val isSee: Boolean)
