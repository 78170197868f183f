package com.lorlezo.lib_model.bean.login

/**
 * The register response's ban object; no member of it is read.
 */
class Ban
