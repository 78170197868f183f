package com.lorlezo.lib_common.utils

import android.net.Uri

object FormatUtils {
    private val PRICE_NUMBER = Regex("\\d+\\.\\d+")

    /**
     * Drops zero decimals from every number in the text: "¥12.50" gives "¥12.5", "¥12.00" gives
     * "¥12", and a range "¥9.90-¥20.00" gives "¥9.9-¥20".
     */
    fun formatPrice(price: String): String {
        return PRICE_NUMBER.replace(price) { it.value.trimEnd('0').trimEnd('.') }
    }

    /**
     * A comment image that is already on the server is sent back as its path on the server, the
     * form an upload returns: "http://host/Uploads/a.jpg" gives "/Uploads/a.jpg". Other text is
     * returned as it is.
     */
    fun formatCommentImgUrl(imgUrl: String): String {
        if (!imgUrl.startsWith("http")) {
            return imgUrl
        }
        val uri = Uri.parse(imgUrl)
        val path = uri.encodedPath ?: return imgUrl
        return if (uri.encodedQuery == null) path else path + "?" + uri.encodedQuery
    }
}
