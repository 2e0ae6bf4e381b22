package cookies

import android.webkit.CookieManager
import com.fenrimex.android.global.AppPref
import com.fenrimex.android.network.models.response.signup.VerifyEmailResponse
import com.fenrimex.android.utils.EnvironmentUrls

/**
 * Puts the signed-in user's cookie into the WebView CookieManager before a web page loads, keeping
 * the other cookies the page already had.
 */
object CookieSync {

    /** Name of the cookie that carries the encoded user JSON. */
    private const val USER_COOKIE = "userCookie"

    /** The cookies the CookieManager holds for url, by name. */
    @JvmStatic
    fun buildCookieMap(url: String): HashMap<String, String> {
        val cookies = HashMap<String, String>()
        CookieManager.getInstance().getCookie(url)?.split(";")?.forEach { pair ->
            val index = pair.indexOf('=')
            if (index > 0) {
                cookies[pair.substring(0, index).trim()] = pair.substring(index + 1).trim()
            }
        }
        return cookies
    }

    /** Clears the stored cookies and runs onSynced once the CookieManager is done. */
    @JvmStatic
    fun syncCookies(cookieManager: CookieManager, onSynced: () -> Unit) {
        cookieManager.setAcceptCookie(true)
        cookieManager.removeAllCookies { onSynced() }
    }

    /** Sets the kept cookies again, then the user cookie, on url and writes them to storage. */
    @JvmStatic
    fun setCookies(url: String, userCookie: String, cookies: Map<String, String>) {
        val cookieManager = CookieManager.getInstance()
        for ((name, value) in cookies) {
            if (name != USER_COOKIE) {
                cookieManager.setCookie(url, "$name=$value")
            }
        }
        cookieManager.setCookie(url, "$USER_COOKIE=$userCookie")
        cookieManager.flush()
    }

    /** The PX web app's address, where the session cookie is set. */
    @JvmStatic
    fun cookieDomain(): String = EnvironmentUrls.getPxUrl(AppPref.getNewEnvironmentType())

    /** An SSO-enabled user signs in through web pages, so their cookies must be written to storage. */
    @JvmStatic
    fun isSyncRequired(response: VerifyEmailResponse): Boolean = response.isSsoEnabled == true
}
