/*
 * Carries one message string; as a data class, two instances with equal text are equal.
 */
package com.lorlezo.lib_model.bean.tiku

data class TiKuMessage(val message: String)
