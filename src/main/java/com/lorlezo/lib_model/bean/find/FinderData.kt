package com.lorlezo.lib_model.bean.find

/**
 * Payload of getFinder; no member of it is read.
 */
class FinderData
