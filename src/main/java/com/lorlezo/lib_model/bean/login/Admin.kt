package com.lorlezo.lib_model.bean.login

/**
 * The register response's admin object; no member of it is read.
 */
class Admin
