/*
 * Map listener whose scroll and zoom callbacks do nothing but return true.
 */
package app.route.save

internal class AcceptAllFilter : org.osmdroid.events.MapListener {


    override fun onScroll(p0: org.osmdroid.events.ScrollEvent): Boolean {
        return true
    }

    override fun onZoom(p0: org.osmdroid.events.ZoomEvent): Boolean {
        return true
    }
}
