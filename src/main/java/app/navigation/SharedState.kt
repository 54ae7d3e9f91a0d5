/*
 * Process-wide mutable values held in one object and readable or writable from anywhere.
 */
package app.navigation

import android.location.Location

object SharedState {
    var token: String = ""
    var hashKey: String = ""
    var groupTags: String? = ""
    var recentSearches: ArrayList<String> = ArrayList()
    var lastAddress: String = ""
    var memberId: Int = 0
        set(value) { field = value; app.mqtt.Mqtt.memberChanged() }
    var lastLocation: Location? = null
}
