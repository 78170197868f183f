package com.lorlezo.module_forum.adapter;

/**
 * One question opened from a message or from one's answers, shown as in its board's list; the
 * board itself is not known here, so the answer goes under a generic name.
 */
public class AnswerQuestionMeAdapter extends AnswerQuestionDetailsAdapter {

    public AnswerQuestionMeAdapter() {
        super(null, null);
    }
}
