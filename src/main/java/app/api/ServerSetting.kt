package app.api

/**
 * The one setting that points every server address the app names at another machine. Each
 * address in the code keeps its value as the default; when the Java system property
 * `unique.server` holds a base such as `http://127.0.0.1:8080`, that base takes the place of the
 * address's scheme://host[:port], and its path and query are kept.
 */
object ServerSetting {
    const val PROPERTY = "unique.server"

    @JvmStatic
    fun url(default: String): String {
        val server = System.getProperty(PROPERTY)?.trim()?.trimEnd('/')
        val hostStart = default.indexOf("://")
        if (server.isNullOrEmpty() || hostStart < 0) return default
        val rest = default.indexOfAny(charArrayOf('/', '?', '#'), hostStart + 3)
        return if (rest < 0) server else server + default.substring(rest)
    }
}
