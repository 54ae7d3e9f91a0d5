package me.unique.map.unique.data.model

import com.google.gson.Gson
import org.junit.Assert.assertEquals
import org.junit.Test

/** The direction answers parsed as the Retrofit Gson converter parses them, read as the navigation code reads them. */
class RouteResponseParsingTest {
    private val gson = Gson()

    @Test
    fun wayRouteKeepsFractionalTotalsAndNodeIdsBeyondInt() {
        val json = """{"code":"Ok","waypoints":[{"distance":2.1,"hint":"h","location":[51.389,35.6892],"name":""}],
            "routes":[{"geometry":"_p~iF~ps|U","distance":1520.4,"duration":180.7,"weight_name":"routability","weight":180.7,
            "legs":[{"distance":1520.4,"duration":180.7,"summary":"Azadi","weight":180.7,
              "annotation":{"metadata":{"datasource_names":["lua profile"]},"nodes":[5000000001],"datasources":[0],
                "speed":[8.4],"weight":[180.7],"duration":[180.7],"distance":[1520.4]},
              "steps":[{"distance":1520.4,"duration":180.7,"weight":180.7,"geometry":"_p~iF~ps|U","name":"","mode":"driving",
                "driving_side":"right","ref":"","intersections":[{"bearings":[90],"entry":[true],"out":0,"location":[51.389,35.6892]}],
                "maneuver":{"bearing_after":90,"bearing_before":0,"location":[51.389,35.6892],"type":"turn",
                  "modifier":"right","persian_instruction":"به راست بپیچید"}}]}]}]}"""

        val response = gson.fromJson(json, WayNavResponse::class.java)

        val leg = response.routes.first().legs.first()
        // The saved route's duration and the step's TimeDistance truncate.
        assertEquals(180L, leg.duration.toLong())
        assertEquals(1520, leg.steps.first().distance.toInt())
        assertEquals(5000000001L, leg.annotation.nodes.first())
        assertEquals("lua profile", leg.annotation.metadata.datasource_names.first())
    }

    @Test
    fun neshanLegKeepsFractionalSecondsAndTheirDisplayText() {
        val json = """{"routes":[{"overview_polyline":{"points":"_p~iF"},"legs":[{"summary":"Valiasr - Enghelab",
            "distance":{"value":2400.0,"text":"2.4 km"},"duration":{"value":425.9,"text":"7 min"},
            "steps":[{"name":"Valiasr","instruction":"head north","distance":{"value":2400,"text":"2.4 km"},
              "duration":{"value":425.9,"text":"7 min"},"polyline":"_p~iF","maneuver":"depart","start_location":[51.41,35.7]}]}]}]}"""

        val leg = gson.fromJson(json, NeshanDirectionResponse::class.java).routes.first().legs.first()

        // The saved route's duration truncates the leg's seconds.
        assertEquals(425L, leg.duration.value.toLong())
        assertEquals("7 min", leg.duration.text)
        assertEquals(2400, leg.steps.first().distance.value.toInt())
    }
}
