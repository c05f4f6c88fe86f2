package app.network

import java.net.URI

/**
 * Points the radar and tile hosts at the server of the REST base-URL setting (app.network.RestHost,
 * the system property smartweather.rest.url when set): a URL's scheme and host are replaced by that
 * server's, and its path and query are kept.
 */
object ServerSetting {
    const val PROPERTY = "smartweather.rest.url"

    @JvmStatic
    fun rewrite(url: String): String {
        val setting = System.getProperty(PROPERTY)?.takeIf { it.isNotEmpty() } ?: RestHost.BASE_URL
        val server = URI(setting)
        return url.replaceFirst(Regex("^https?://[^/]+"), "${server.scheme}://${server.rawAuthority}")
    }
}
