package com.lorlezo.lib_model.bean.note

/**
 * Payload of addNoteContent; no member of it is read.
 */
class AddNoteResult
