package com.lorlezo.lib_model.help

import com.google.gson.Gson
import okhttp3.ResponseBody
import retrofit2.Converter
import retrofit2.Retrofit
import java.lang.reflect.Type

/**
 * Retrofit converter factory for the API's responses, which GsonResponseBodyConverter reads: a
 * failed code becomes an error body instead of a parse failure.
 */
class ResponseConverterFactory private constructor(private val gson: Gson) : Converter.Factory() {

    companion object {
        @JvmStatic
        fun create(): ResponseConverterFactory = ResponseConverterFactory(Gson())
    }

    override fun responseBodyConverter(type: Type, annotations: Array<Annotation>, retrofit: Retrofit): Converter<ResponseBody, *> {
        return GsonResponseBodyConverter<Any>(gson, type)
    }
}
