package com.lorlezo.lib_model.bean.find

/**
 * The shop home page's training-course section.
 */
data class Trainingclass(
    val title: String,
    val data: List<TrainingclassData>
)
