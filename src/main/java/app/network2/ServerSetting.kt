package app.network2

import java.net.URI

/**
 * Points the radar and tile hosts at the server named by the REST base-URL setting, the system
 * property smartweather.rest.url (for example http://127.0.0.1:8089/swd/rest/): when it is set, a
 * URL's scheme and host are replaced by that server's and its path and query are kept; when unset,
 * URLs stay as written.
 */
object ServerSetting {
    const val PROPERTY = "smartweather.rest.url"

    @JvmStatic
    fun rewrite(url: String): String {
        val setting = System.getProperty(PROPERTY)
        if (setting.isNullOrEmpty()) return url
        val server = URI(setting)
        return url.replaceFirst(Regex("^https?://[^/]+"), "${server.scheme}://${server.rawAuthority}")
    }
}
