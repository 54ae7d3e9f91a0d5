/*
 * Shows a place's amenities: onCreateView wraps the inflated root and its list in a
 * RecyclerHolder, and setAmenities fills that list through AmenityAdapter. A list assigned to
 * amenities before the view exists is applied in onViewCreated. Calling setAmenities with non-null
 * data before onCreateView throws, since binding is still null.
 */
package app.place2

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import app.binding.RecyclerHolder
import me.unique.map.unique.R
import me.unique.map.unique.data.model.PlaceAmenity

class AmenitiesFragment : Fragment() {
    var amenities: ArrayList<PlaceAmenity>? = null

    var binding: RecyclerHolder? = null
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.fragment_place_emkanat, container, false)
        val list: RecyclerView? = ViewBindings.findChildViewById(view, R.id.rv_emkanat)
        if (list == null) {
            val resourceName = view.resources.getResourceName(R.id.rv_emkanat)
            throw NullPointerException("Missing required view with ID: " + resourceName)
        }
        val created = RecyclerHolder(view as ConstraintLayout, list, 0)
        binding = created
        return created.root;
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        amenities?.let {
            setAmenities(amenities!!);
        }
    }

    @JvmName("showAmenities")
    public fun setAmenities(data: ArrayList<PlaceAmenity>?) {
        // Null data clears amenities but leaves the current adapter showing.
        amenities = data;

        data?.let {
            // Each call builds a new adapter, so the new list replaces the old one rather than
            // being diffed against it.
            val adapter = AmenityAdapter();
            adapter.adapter.submitList(data)
            binding!!.list.setAdapter(adapter)
        }
    }
}
