package app.permission

/** Member-only actions need a session: the token held in SharedState.token. */
object PermissionChecker {
    /** True when no token was issued, so the user has to sign in first. */
    fun isNotGranted(token: String): Boolean = token.isBlank()
}
