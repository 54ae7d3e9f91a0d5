/*
 * Holds a latitude/longitude pair as two mutable doubles and lets Android pass it between
 * components as a Parcelable. writeToParcel and the private Parcel constructor must handle the
 * fields in the same order, and equals and hashCode both use both fields.
 */
package geo

import android.os.Parcel
import android.os.Parcelable
import kotlin.jvm.JvmField

class Coordinate(@JvmField var latitude: Double, @JvmField var longitude: Double) : Parcelable {

    override fun describeContents() = 0

    override fun writeToParcel(out: Parcel, i: Int) {
        out.writeDouble(latitude)
        out.writeDouble(longitude)
    }

    /**
     * Reads latitude first and then longitude, the order writeToParcel writes them.
     */
    private constructor(parcel: Parcel) : this(latitude = parcel.readDouble(), longitude = parcel.readDouble())

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other is Coordinate) {
            return longitude == other.longitude && latitude == other.latitude
        }
        return false
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<Coordinate> {
            override fun createFromParcel(parcel: Parcel): Coordinate = Coordinate(parcel)
            override fun newArray(size: Int): Array<Coordinate?> = arrayOfNulls(size)
        }
    }

    override fun hashCode(): Int {
        // Each double's 64-bit pattern is folded by xoring its high 32 bits into its low bits
        // before being combined with a factor of 31.
        var result = latitude.toBits()
        result = (result xor (result ushr 32))
        var temp = longitude.toBits()
        result = 31 * result + (temp xor (temp ushr 32))
        return result.toInt()
    }

}
