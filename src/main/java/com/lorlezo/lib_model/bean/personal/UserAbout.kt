package com.lorlezo.lib_model.bean.personal

/**
 * One row of AboutData.user_about; no member of it is read.
 */
class UserAbout
