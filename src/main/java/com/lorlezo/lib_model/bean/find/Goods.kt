package com.lorlezo.lib_model.bean.find

/**
 * A goods entry of a shop category list; no member of it is read.
 */
class Goods
