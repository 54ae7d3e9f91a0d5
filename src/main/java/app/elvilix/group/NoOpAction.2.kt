package app.elvilix.group

/**
 * Shared callback that does nothing. It is passed where a callback is required but no follow-up is
 * wanted.
 */
internal val NoOpAction: () -> Unit = {}
