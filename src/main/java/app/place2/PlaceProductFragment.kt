/*
 * Shows a place's products as a list page of the place pager. Products can be set before the view
 * exists and are then shown in onViewCreated, or passed later to updateProducts, which needs the
 * view because binding throws while it is null.
 */
package app.place2

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import app.binding.RecyclerHolder
import me.unique.map.unique.R
import me.unique.map.unique.data.model.PlaceProduct

class PlaceProductFragment : Fragment() {
    var products: ArrayList<PlaceProduct>? = null
    private var _binding: RecyclerHolder? = null
    private val binding: RecyclerHolder get() = _binding!!

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflate the layout for this fragment
        val view = inflater.inflate(
            R.layout.fragment_place_product, container, false
        )
        // The inflated root must be a ConstraintLayout, or the cast throws; the list is the
        // rv_product RecyclerView.
        _binding = RecyclerHolder(view as ConstraintLayout, view.findViewById(R.id.rv_product), 0)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        products?.also {
            updateProducts(it)
        }
    }

    /**
     * Each non-null list gets a fresh PlaceProductAdapter, so the diff starts from an empty list
     * and every row is inserted; a null list is stored, but the current adapter and its rows stay
     * on screen.
     */
    fun updateProducts(productsP: ArrayList<PlaceProduct>?) {
        products = productsP
        products?.also {
            val placeProductAdapter = PlaceProductAdapter()
            placeProductAdapter.differ(it)
            binding.list.adapter = placeProductAdapter
        }
    }
}
