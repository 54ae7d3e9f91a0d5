/*
 * UI event whose equality, hash and text depend only on message.
 */
package app.main

class ToastMessage : UiEvent() {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as ToastMessage

        if (message != other.message) return false

        return true
    }

    override fun hashCode(): Int {
        // A null message hashes to 0, so any two messageless toasts are equal.
        return message?.hashCode() ?: 0
    }

    override fun toString(): String {
        return "ToastMessage(message=$message)"
    }

    val message: String? = null
}
