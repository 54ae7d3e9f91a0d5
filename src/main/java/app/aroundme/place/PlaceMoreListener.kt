/*
 * Receives the action chosen in the place dialog, after it dismisses.
 */
package app.aroundme.place

interface PlaceMoreListener {
    fun onSubmitComment()
    fun onSendLocation()
    fun onEditPlace()
    fun onReportPlace()
}
