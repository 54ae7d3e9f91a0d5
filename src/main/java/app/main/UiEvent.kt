package app.main

/**
 * Represents different events that can occur in the UI.
 */
sealed class UiEvent
