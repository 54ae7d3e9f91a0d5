package app.util

import java.security.MessageDigest
import java.util.Calendar

/**
 * The server hash key's daily verification key and its expiry: a key saved on another day (or
 * year) than today is expired and is asked for again.
 */
object HashKeyGenerator {

    /** The verification key for [hashKey] today: SHA-256 (hex) of "hashKey:year:day". */
    @JvmStatic
    fun encode(hashKey: String): String {
        val digest = MessageDigest.getInstance("SHA-256")
            .digest("$hashKey:${currentYear()}:${currentDay()}".toByteArray(Charsets.UTF_8))
        return digest.joinToString("") { "%02x".format(it) }
    }

    @JvmStatic
    fun currentYear(): Int = Calendar.getInstance().get(Calendar.YEAR)

    @JvmStatic
    fun currentDay(): Int = Calendar.getInstance().get(Calendar.DAY_OF_YEAR)

    @JvmStatic
    fun year(): Int = currentYear()

    @JvmStatic
    fun day(): Int = currentDay()

    @JvmStatic
    fun isExpiredHashKey(savedYear: Int, savedDay: Int): Boolean =
        savedYear != currentYear() || savedDay != currentDay()
}

fun isHashKeyExpired(savedYear: Int, savedDay: Int): Boolean =
    HashKeyGenerator.isExpiredHashKey(savedYear, savedDay)
