package com.lorlezo.lib_model.bean.find

// SKELETON
class DeliveryWithAddressData
