package me.unique.map.unique.data.model

import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import java.util.TimeZone

/** What a chat row shows as a message's age, and the socket payload a message is sent as. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class ChatMessageRulesTest {
    private val zone = TimeZone.getDefault()

    @After
    fun restoreZone() = TimeZone.setDefault(zone)

    private fun message(createdSeconds: Long?, groupId: Int? = null) =
        ChatMessage(1, groupId, 7, 8, "salam", createdSeconds, null, null, 0)

    @Test
    fun ageReadsInMinutesWithinTheHourAndAsTheJalaliDateAfterADay() {
        TimeZone.setDefault(TimeZone.getTimeZone("UTC"))
        val now = System.currentTimeMillis() / 1000

        assertEquals("2 دقیقه پیش", message(now - 150).changeCreatedDateToString())
        // 2024-03-20 12:00 UTC is 1 Farvardin 1403.
        assertEquals("1403/01/01 12:00", message(1710936000).changeCreatedDateToString())
        assertEquals("زمان نامشخص", message(null).changeCreatedDateToString())
    }

    @Test
    fun aGroupMessageGoesToTheGroupAndADirectOneToItsReceiver() {
        val group = message(null, groupId = 31).toJsonObjectSend()
        val direct = message(null).toJsonObjectSend()

        assertEquals(31, group.getInt("groupId"))
        assertFalse(group.has("receiverID"))
        assertEquals(8, direct.getInt("receiverID"))
        assertEquals("chat", direct.getString("action"))
    }
}
