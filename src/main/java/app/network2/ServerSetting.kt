package app.network2

/**
 * The one setting that points the app's hosts at another server: the system property
 * smartweather.server (for example http://127.0.0.1:8089). When it is set, a URL's scheme and host
 * are replaced by it and its path and query are kept; when unset, URLs stay as written.
 */
object ServerSetting {
    const val PROPERTY = "smartweather.server"

    @JvmStatic
    fun rewrite(url: String): String {
        val server = System.getProperty(PROPERTY)?.trimEnd('/') ?: return url
        return url.replaceFirst(Regex("^https?://[^/]+"), server)
    }
}
