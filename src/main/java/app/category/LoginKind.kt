package app.category

/**
 * True for a token that was never issued (the user has never signed in), so the prompt asks for a
 * first sign-in; a stored token that the server rejected asks to sign in again.
 */
fun String.isHardLogin(): Boolean = isBlank()
