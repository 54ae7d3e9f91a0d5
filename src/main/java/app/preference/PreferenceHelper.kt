package app.preference

import android.content.Context

/**
 * Holds the context the view models were given for their preferences (the Koin graph builds one
 * per application).
 */
class PreferenceHelper(val context: Context)
