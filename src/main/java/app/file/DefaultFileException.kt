package app.file

import java.io.File

// The target file is passed on to the message.
class DefaultFileException(
    file: File,
    target: File,
    reason: String? = null
) : FileException(file, target, reason)
