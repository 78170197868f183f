package com.lorlezo.lib_model.bean.Forum

// SKELETON
class PersonalHomePageBean
