package app.util.buffer

import okio.Buffer
import okio.Options
import okio.Segment

/**
 * Lowercase hex characters, indexed by nibble value 0–15.
 */
val HEX_DIGITS: ByteArray = "0123456789abcdef".toByteArray(Charsets.UTF_8)

/** Reads the line ending at [newline] and consumes its terminator, which may be \r\n or \n. */
fun Buffer.readUtf8Line(newline: Long): String {
    if (newline > 0L && this[newline - 1] == '\r'.code.toByte()) {
        val line = readUtf8(newline - 1)
        skip(2L)
        return line
    }
    val line = readUtf8(newline)
    skip(1L)
    return line
}

/**
 * Returns the index of the option matching a prefix of the buffer, without consuming bytes.
 * Returns -1 for no match, or SELECT_TRUNCATED when the buffer ends first and selectTruncated is
 * set.
 */
fun Buffer.selectPrefix(options: Options, selectTruncated: Boolean): Int {
    val head = buffer.head ?: return if (selectTruncated) SELECT_TRUNCATED else -1

    var s: Segment? = head
    var data = s.data
    var pos = s.pos
    var limit = s.limit

    val trie = options.trie
    var triePos = 0

    var prefixIndex = -1

    Loop@ while (true) {
        // Each trie node starts with a byte count and the index of the option ending here, or -1.
        val scanOrSelect = trie[triePos++]
        val possiblePrefixIndex = trie[triePos++]
        if (possiblePrefixIndex != -1) {
            prefixIndex = possiblePrefixIndex
        }

        // This check comes after prefixIndex is recorded, so an option ending exactly at the
        // buffer end still counts.
        if (s === null) break@Loop


        if (scanOrSelect < 0) {
            // Scan byte = `scanOrSelect * -1`.
            val scanByteCount = -1 * scanOrSelect
            var trieIndex = triePos + scanByteCount
            while (true) {
                // Bytes are masked with 0xff because the trie stores them as unsigned values.
                val b = data[pos++].toInt() and 0xff
                if (b != trie[triePos++]) return prefixIndex // Fail 'cause we found a mismatch.
                val scanComplete = (triePos == trieIndex)

                // Advance to the next buffer segment if this one is exhausted.
                if (pos == limit) {
                    // Segments form a circular list, so returning to head means the whole buffer
                    // was read.
                    s = s!!.next!!
                    pos = s.pos
                    data = s.data
                    limit = s.limit
                    if (s === head) {
                        if (!scanComplete) break@Loop // We were exhausted before the scan completed.
                        s = null // We were exhausted at the end of the scan.
                    }
                }

                if (scanComplete) {
                    // A non-negative step is an option index; otherwise continue at the next node.
                    val nextStep = trie[triePos]
                    if (nextStep >= 0) return nextStep
                    triePos = -nextStep
                    continue@Loop
                }
            }
        } else {
            // Select byte. These are the bytes that need to be intersected.
            val selectByteCount = scanOrSelect
            var found = false
            val b = data[pos++].toInt() and 0xff

            // A select node lists selectByteCount bytes followed by that many next steps. Adding
            // selectByteCount to a byte's slot gives its paired step.
            for (i in triePos until (triePos + selectByteCount)) {
                if (b == trie[i]) {
                    found = true
                    triePos = i + selectByteCount
                    break
                }
            }

            if (!found) return prefixIndex

            // Found a matching byte. Advance to the next trie node.
            val nextStep = trie[triePos]

            // Advance to the next buffer segment if this one is exhausted.
            if (pos == limit) {
                s = s!!.next!!
                pos = s.pos
                data = s.data
                limit = s.limit
                if (s === head) {
                    s = null // No more segments! The next trie node will be our last.
                }
            }

            // A non-negative step is an option index. A negative step is the negated trie position
            // of the next node.
            if (nextStep >= 0) {
                return nextStep // Found a matching option.
            } else {
                triePos = -nextStep // Found another node to continue the search.
            }
        }
    }

    // We break the loop above when we've exhausted the buffer, despite being in the middle of the
    // trie.
    if (selectTruncated) {
        return SELECT_TRUNCATED
    }
    return prefixIndex
}

const val SELECT_TRUNCATED = -2
