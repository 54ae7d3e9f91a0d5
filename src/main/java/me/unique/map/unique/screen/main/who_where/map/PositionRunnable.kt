package me.unique.map.unique.screen.main.who_where.map

import me.unique.map.unique.data.model.ElviLixLocationModelNew
import me.unique.map.unique.data.model.UserGroupLocationModel

/**
 * The position loop of the bound ServiceSendPosition (as the old app/helper/ServiceSendPosition
 * ran it): every 5 s it sends the user's position, accuracy and battery level over the location
 * socket when the position moved or 60 s passed since the last send. It ends with the service.
 */
class PositionRunnable(private val service: ServiceSendPosition) : Runnable {
    override fun run() {
        var lastTime = 0L
        var lastLat = 0.0
        var lastLong = 0.0
        while (service.isTracking) {
            val now = System.currentTimeMillis()
            val latitude = service.getLatitude()
            val longitude = service.getLongitude()
            // No fix yet: 0.0, 0.0 is not a position to share.
            if ((latitude != 0.0 || longitude != 0.0) &&
                (now - lastTime >= 60000 || lastLat != latitude || lastLong != longitude)
            ) {
                val location = UserGroupLocationModel(latitude, longitude, service.accuracy.toDouble(), service.batteryLevel)
                service.socketManager.getSocket().emit("message",
                    ElviLixLocationModelNew(ElviLixLocationModelNew.defaultAction, location).toJsonObjectSend())
                lastTime = now
                lastLat = latitude
                lastLong = longitude
            }
            try {
                Thread.sleep(5000)
            } catch (e: InterruptedException) {
                return
            }
        }
    }
}
