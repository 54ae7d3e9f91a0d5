package app.util

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test

class HashKeyGeneratorTest {

    @Test
    fun keySavedTodayIsKeptAndAnyOtherDayIsExpired() {
        val year = HashKeyGenerator.currentYear()
        val day = HashKeyGenerator.currentDay()
        assertFalse(isHashKeyExpired(year, day))
        assertTrue(isHashKeyExpired(year, if (day > 1) day - 1 else day + 1))
        assertTrue(isHashKeyExpired(year - 1, day))
        // Nothing saved yet (DataStore reads 0) counts as expired.
        assertTrue(isHashKeyExpired(0, 0))
    }

    @Test
    fun verificationKeyDependsOnTheHashKey() {
        val a = HashKeyGenerator.encode("k-1")
        assertEquals(a, HashKeyGenerator.encode("k-1"))
        assertNotEquals(a, HashKeyGenerator.encode("k-2"))
        assertEquals(64, a.length)
    }
}
