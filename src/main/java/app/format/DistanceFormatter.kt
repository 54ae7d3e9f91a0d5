package app.format

/** A distance under a kilometre in whole metres, as the search results list shows it (e.g. 123.7 -> "123"). */
object DistanceFormatter {
    fun format(meters: Double): String = meters.toInt().toString()
}
