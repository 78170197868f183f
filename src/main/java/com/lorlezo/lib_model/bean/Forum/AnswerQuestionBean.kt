package com.lorlezo.lib_model.bean.Forum

// SKELETON
class AnswerQuestionBean
