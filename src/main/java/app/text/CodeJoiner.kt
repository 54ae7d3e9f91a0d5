package app.text

/** Joins the digits typed into the separate code fields into one verification code. */
object CodeJoiner {
    fun join(vararg parts: String): String = parts.joinToString("")
}
