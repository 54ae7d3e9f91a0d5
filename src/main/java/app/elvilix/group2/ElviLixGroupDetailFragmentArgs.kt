/*
 * Rebuilds the detail screen's four navigation arguments from a Bundle through the companion
 * fromBundle, which checks the keys in a fixed order and throws on the first one that is absent.
 * Every key must be present, but a present key may map to null, so all four properties are
 * nullable. The two model objects are read with Bundle.get and cast. The two arrays are read as
 * Parcelable arrays, and each element is cast to its own element type.
 */
package app.elvilix.group2

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import java.io.Serializable
import me.unique.map.unique.data.model.GroupDetailMembers
import me.unique.map.unique.data.model.GroupsData
import me.unique.map.unique.data.model.MemberItem
import me.unique.map.unique.data.model.ElviLixResponseModel

/**
 * Args Class for [ElviLixGroupDetailFragment].
 *
 * @property[groupsData] Required argument
 * @property[groupDetailMembers] Required argument
 * @property[memberItems] Required argument
 * @property[elviLixResponseModel] Required argument
 * @constructor Instance of args for [ElviLixGroupDetailFragment]
 * @see [ElviLixGroupDetailFragment]
 */
data class ElviLixGroupDetailFragmentArgs(
    val groupsData: GroupsData?,
    val groupDetailMembers: GroupDetailMembers?,
    val memberItems: Array<MemberItem>?,
    val elviLixResponseModel: Array<ElviLixResponseModel>?
) : NavArgs {
    companion object {
        /**
         * JvmStatic allows java code to call this function
         * @param[bundle] Bundle containing required args for [ElviLixGroupDetailFragment]
         * @return Supplied args wrapped inside args class
         * @throws[IllegalArgumentException] Missing argument in the bundle
         * @throws[UnsupportedOperationException] Argument type is neither Parcelable nor Serializable
         */
        @JvmStatic
        fun fromBundle(bundle: Bundle): ElviLixGroupDetailFragmentArgs {
            // The class loader is set before any read so that unparcelling can resolve the app's
            // own model classes rather than relying on the default loader.
            bundle.setClassLoader(ElviLixGroupDetailFragmentArgs::class.java.classLoader)
            if (!bundle.containsKey("groupsData")) {
                throw IllegalArgumentException("Required argument \"groupsData\" is missing and does not have an android:defaultValue")
            }
            // This tests the declared class, not the stored value. It passes or fails the same way
            // for every bundle and throws only if GroupsData is neither Parcelable nor
            // Serializable.
            if (!Parcelable::class.java.isAssignableFrom(GroupsData::class.java) &&
                !Serializable::class.java.isAssignableFrom(GroupsData::class.java)
            ) {
                throw UnsupportedOperationException(GroupsData::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
            }
            // A key that is present but mapped to null gives null. A stored value of some other
            // type throws ClassCastException here.
            val groupsData = bundle.get("groupsData") as GroupsData?
            if (!bundle.containsKey("groupDetailMembers")) {
                throw IllegalArgumentException("Required argument \"groupDetailMembers\" is missing and does not have an android:defaultValue")
            }
            if (!Parcelable::class.java.isAssignableFrom(GroupDetailMembers::class.java) &&
                !Serializable::class.java.isAssignableFrom(GroupDetailMembers::class.java)
            ) {
                throw UnsupportedOperationException(GroupDetailMembers::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
            }
            val groupDetailMembers = bundle.get("groupDetailMembers") as GroupDetailMembers?
            if (!bundle.containsKey("memberItems")) {
                throw IllegalArgumentException("Required argument \"memberItems\" is missing and does not have an android:defaultValue")
            }
            // getParcelableArray returns Parcelable[], which cannot be cast to Array<MemberItem>
            // as a whole. Each element is cast and copied into a new typed array instead. A null
            // array stays null.
            val memberItems = bundle.getParcelableArray("memberItems")?.map { it as MemberItem }?.toTypedArray()
            // Because each key is checked just before it is read, a bundle that lacks both array
            // keys reports memberItems first.
            if (!bundle.containsKey("elviLixResponseModel")) {
                throw IllegalArgumentException("Required argument \"elviLixResponseModel\" is missing and does not have an android:defaultValue")
            }
            val elviLixResponseModel = bundle.getParcelableArray("elviLixResponseModel")?.map { it as ElviLixResponseModel }?.toTypedArray()
            return ElviLixGroupDetailFragmentArgs(groupsData, groupDetailMembers, memberItems, elviLixResponseModel)
        }
    }
}
