/*
 * Mutable school record; fields start empty, never null.
 */
package com.lorlezo.lib_model.bean.login

class School {
    var province_id = ""
    var title = ""
    var child = arrayListOf<Child>()
}
