package common

/**
 * The kinds of StatusDialog, by the status number its callers pass (1..10); each picks the label
 * and colour of the dialog's confirm button.
 */
enum class StatusIndex {
    CONFIRM, SAVE, DELETE, DOWNLOAD, LOGOUT, CANCEL, AGREE, SIGN_IN, OTHER, TURN_ON;

    companion object {
        /** The enum position of a status number: status 1 is the first kind. */
        fun ordinal(status: Int): Int = status - 1
    }
}
