package com.lorlezo.lib_model.bean.find

/**
 * Recommended goods of the find page; no member of it is read.
 */
class FindRecommentData
