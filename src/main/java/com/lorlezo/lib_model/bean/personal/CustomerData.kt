package com.lorlezo.lib_model.bean.personal

/**
 * Payload of getCustomer; no member of it is read.
 */
class CustomerData
