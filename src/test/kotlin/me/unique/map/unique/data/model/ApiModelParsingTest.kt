package me.unique.map.unique.data.model

import com.google.gson.Gson
import org.junit.Assert.assertEquals
import org.junit.Test

class ApiModelParsingTest {
    private val gson = Gson()

    @Test
    fun hashKeyAnswerFillsTheFieldsSplashStores() {
        val model = gson.fromJson("""{"status":"ok","key":"k-2026"}""", HashKeyModel::class.java)
        assertEquals("ok", model.status)
        assertEquals("k-2026", model.key)
    }

    @Test
    fun unauthorizedStatusLandsInItsRenamedProperty() {
        val model = gson.fromJson(
            """{"name":"Unauthorized","message":"token expired","code":0,"status":401}""",
            Unauthorized::class.java
        )
        assertEquals(401, model.codstatuse)
        assertEquals("token expired", model.message)
    }
}
