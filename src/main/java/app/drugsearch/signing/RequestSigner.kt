/*
 * Builds query strings for drug, name-and-location and coupon lookups, appends a fixed api_key
 * pair, and signs the exact text with HMAC-SHA256. Each public method builds its string in a fixed
 * parameter order and passes it to the private sign, so the order and encoding of every piece
 * become part of the signed bytes. signKeyValues first runs a map through buildQueryString, whose
 * values go through formatValue; the other builders encode values with UriFileUtils.getEncodedPath
 * directly.
 */
package app.drugsearch.signing

import android.util.Base64
import com.fenrimex.android.global.RsaKeyPair
import com.fenrimex.android.utils.LogUtils
import com.fenrimex.android.utils.UiUtils
import com.fenrimex.android.utils.UriFileUtils
import java.nio.charset.StandardCharsets
import javax.crypto.Mac
import javax.crypto.spec.SecretKeySpec

class RequestSigner{
    companion object {

        fun signKeyValues(
            keyValueList: LinkedHashMap<String, String?>
        ): String {
            val queryString = buildQueryString(keyValueList)
            // A null query string, meaning no value was accepted, still yields a signature over
            // the api_key pair alone; otherwise api_key is appended last.
            val keyData = if (queryString != null) queryString + "&api_key=YOUR_API_KEY" else "api_key=YOUR_API_KEY"
            return sign(keyData)
        }

        fun signDrugQuery(
            drugName: String,
            location: String?
        ): String {
            // Location is added after api_key only when isEmptyText rejects it, so the same drug
            // gives different signatures with and without a location.
            val query = if (!UiUtils.isEmptyText(location)) "query=" +
                    UriFileUtils.getEncodedPath(drugName) + "&api_key=YOUR_API_KEY" +
                    "&location=" + UriFileUtils.getEncodedPath(location) else "query=" +
                    UriFileUtils.getEncodedPath(drugName) + "&api_key=YOUR_API_KEY"
            return sign(query)
        }

        fun signNameLocationQuery(
            drugName: String,
            location: String?
        ): String {
            val query = if (!UiUtils.isEmptyText(location)) ("name=" +
                    UriFileUtils.getEncodedPath(drugName) + "&api_key=YOUR_API_KEY" +
                    "&location=" + UriFileUtils.getEncodedPath(location)) else ("name=" +
                    UriFileUtils.getEncodedPath(drugName) + "&api_key=YOUR_API_KEY")
            return sign(query)
        }

        fun signCouponQuery(couponKey: String): String {
            val query = "api_key=YOUR_API_KEY" +
                    "&coupon_key=" + UriFileUtils.getEncodedPath(couponKey)
            return sign(query)
        }

        // Joins the non-empty known parameters as key=value pairs separated by '&'; null when none were added
        fun buildQueryString(keyValueList: LinkedHashMap<String, String?>): String? {
            var builder: String? = null
            val iter = keyValueList.entries.iterator()
            // Iteration follows the LinkedHashMap's insertion order, so the caller decides the
            // parameter order that ends up signed.
            while (iter.hasNext()) {
                val entry = iter.next()
                val key = entry.key
                val value = entry.value
                if (!UiUtils.isEmptyText(value)) {
                    val suffix = when (key) {
                        "form" -> "form=" + formatValue(value)
                        "manufacturer_type" -> "manufacturer_type=" + formatValue(value)
                        "metric_quantity" -> "metric_quantity=" + formatValue(value)
                        "quantity" -> "quantity=" + formatValue(value)
                        "name" -> "name=" + formatValue(value)
                        "dosage" -> "dosage=" + formatValue(value)
                        "location" -> "location=" + formatValue(value)
                        else -> ""
                    }
                    // builder stays null until the first accepted value, which is why no leading
                    // '&' appears: plain values {"name":"Advil","quantity":"30"} give
                    // "name=Advil&quantity=30".
                    builder = if (builder != null) {
                        builder + "&" + suffix
                    } else {
                        suffix
                    }
                }
            }
            return builder
        }

        private fun formatValue(value: String?): String? {
            val encodedValue: String = UriFileUtils.getEncodedPath(value)
            // Turns a '+' from the encoder into %20 and restores encoded slashes: an encoded
            // "a+b%2Fc" becomes "a%20b/c".
            val formattedEncodedValue =
                encodedValue.replace("+", "%20").replace("%2F", "/")
            return formattedEncodedValue
        }

        // HMAC-SHA256 of the data, Base64 encoded with '+' and '/' replaced by '_'
        private fun sign(data: String?): String {
            try {
                // The key text comes from transforming a constant through RsaKeyPair and is used
                // as US-ASCII bytes, while the data is signed as UTF-8.
                val secretKey = RsaKeyPair.RsaKeyPairBuilder().build().transform("YTfnSmIzWoD7EVDsTqTyVCyjTEV2VJYuF8CsGtD8FZK=")
                val signingKey = SecretKeySpec(secretKey.toByteArray(StandardCharsets.US_ASCII), "HmacSHA256")
                val mac = Mac.getInstance("HmacSHA256")
                mac.init(signingKey)
                // Null data throws here and, like any failure above, is caught, logged and turned
                // into an empty signature.
                val hmBytes = mac.doFinal(data!!.toByteArray(Charsets.UTF_8))
                // NO_WRAP keeps the 44-character Base64 form of the 32-byte digest on one line.
                var signature = Base64.encodeToString(hmBytes, Base64.NO_WRAP)
                signature = signature.replace("+", "_").replace("/", "_")
                return signature
            } catch (e: Exception) {
                LogUtils.logException(e)
            }
            return ""
        }
    }
}
