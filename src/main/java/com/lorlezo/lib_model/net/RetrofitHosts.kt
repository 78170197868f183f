package com.lorlezo.lib_model.net

/**
 * Base URL of an API host. The system property "api.url.<host>" (host: health, point, im, pay, user,
 * idn), e.g. -Dapi.url.health=http://127.0.0.1:8901, points that host at another server, such as the
 * API stand-in in stubs/ (com.lorlezo.apistub.ApiStub); unset, the given URL is used.
 */
fun apiUrl(host: String, url: String): String = System.getProperty("api.url.$host", url)
