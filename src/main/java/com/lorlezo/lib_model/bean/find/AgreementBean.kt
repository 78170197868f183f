package com.lorlezo.lib_model.bean.find

import java.io.Serializable

/**
 * The purchase agreement of an order; agreement and reg_information are "1" when the agreement
 * must be signed and registration info filled in.
 */
data class AgreementBean(
    val agreement: String,
    val agreement_addr: String,
    val agreement_intro: String,
    val reg_information: String
) : Serializable
