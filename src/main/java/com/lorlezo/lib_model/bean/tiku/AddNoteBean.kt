/*
 * Mutable holder for adding a note: four string fields, each starting empty.
 */
package com.lorlezo.lib_model.bean.tiku

class AddNoteBean {
    var question_id =""
    var content = ""
    var comment_id = ""
    var type=""
}
