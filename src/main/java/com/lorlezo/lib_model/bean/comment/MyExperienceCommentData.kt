package com.lorlezo.lib_model.bean.comment

// SKELETON
class MyExperienceCommentData
