/*
 * An IOException whose message joins a file, an optional target and an optional reason, leaving
 * out whichever is null.
 */
package app.file

import java.io.File
import java.io.IOException

open class FileException : IOException {

    private companion object {

        /**
         * Example: file a.txt, target b.txt and reason null give a.txt -> b.txt.
         */
        private fun buildMessage(file: File, target: File?, reason: String?) = buildString {
            append(file)
            if (target != null) {
                append(" -> $target")
            }
            if (reason != null) {
                append(": $reason")
            }
        }
    }

    constructor(
        file: File,
        target: File?,
        reason: String?
    ) : super(buildMessage(file, target, reason))

}
