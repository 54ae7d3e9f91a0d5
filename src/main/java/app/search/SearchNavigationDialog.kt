/*
 * Bottom sheet that lists search results and sends each row action back to its parent navigation
 * screen. newInstance stores the result list and query text in the arguments, onCreate copies them
 * into places and searchText, and setupDialog, which runs afterwards, inflates the layout, fills
 * the title and hands the list to a SearchResultsAdapter. The adapter's callbacks act on the
 * parent fragment only when it is a NavigationVtmFragment, so the sheet must be shown from that
 * fragment's child fragment manager for any action to take effect. Choosing a place or its route
 * dismisses the sheet; saving and sharing leave it open.
 */
package app.search

import android.annotation.SuppressLint
import android.app.Dialog
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.click.ClickDispatcher
import app.saveplace.SaveNewPlaceDialog
import map.location.GeoPointConverter
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import me.unique.map.unique.R
import me.unique.map.unique.data.model.SearchPlace
import me.unique.map.unique.screen.main.navigation.NavigationVtmFragment
import org.osmdroid.util.GeoPoint

class SearchNavigationDialog : BottomSheetDialogFragment() {
    var places: ArrayList<SearchPlace> = ArrayList()
    var searchText = ""

    companion object {
        /**
         * Use this factory, since onCreate reads both argument keys back and expects them to be
         * there.
         */
        fun newInstance(text: String, places: ArrayList<SearchPlace>): SearchNavigationDialog {
            val fragment = SearchNavigationDialog()
            val args = Bundle()
            args.putSerializable("result", places)
            args.putString("text", text)
            fragment.arguments = args
            return fragment
        }

        const val DEFAULT_MODE = 0
    }

    @SuppressLint("RestrictedApi")
    override fun setupDialog(dialog: Dialog, style: Int) {
        val contentView = View.inflate(context, R.layout.dialog_search_navigation, null)
        // The inflated view's parent is the bottom-sheet container; making it transparent leaves
        // only the inflated layout to paint the sheet.
        dialog.setContentView(contentView)
        (contentView.parent as View).setBackgroundColor(
            ContextCompat.getColor(
                requireContext(),
                android.R.color.transparent
            )
        )

        val searchedPlaceList: RecyclerView = contentView.findViewById(R.id.rv_search)
        val searchTitle: TextView = contentView.findViewById(R.id.tv_search_title)
        val searchClose: ImageView = contentView.findViewById(R.id.img_search_close)

        // The four lambdas are, in order, row tap, direction button, save and share, matching the
        // adapter's constructor.
        val placesAdapter = SearchResultsAdapter(
            { location ->
                dismiss()
                // Row tap and direction button behave the same: dismiss, then clear the parent's
                // search box and set the destination. GeoPoint takes latitude first, so x = 51.4,
                // y = 35.7 gives GeoPoint(35.7, 51.4).
                val fragment = parentFragment
                if (fragment is NavigationVtmFragment) {
                    fragment.binding.searchInput.text.clear()
                    fragment.setDestination(GeoPoint(location.y, location.x))
                }
            },
            { location ->
                dismiss()
                val fragment = parentFragment
                if (fragment is NavigationVtmFragment) {
                    fragment.binding.searchInput.text.clear()
                    fragment.setDestination(GeoPoint(location.y, location.x))
                }
            },
            { location ->
                val fragment = parentFragment
                if (fragment is NavigationVtmFragment) {
                    // The save dialog opens only when navigateToSignIn() returns false; this sheet
                    // stays open either way.
                    if (!fragment.navigateToSignIn()) {
                        fragment.binding.searchInput.text.clear()
                        // Shown on the parent's child fragment manager under tag savePlace, with
                        // the place title and its location converted from GeoPoint to LatLng.
                        SaveNewPlaceDialog(
                            location.title,
                            GeoPointConverter.toLatLng(GeoPoint(location.location.y, location.location.x))
                        ).show(fragment.childFragmentManager, "savePlace")
                    }
                }
            },
            { location ->
                val fragment = parentFragment
                if (fragment is NavigationVtmFragment) {
                    fragment.binding.searchInput.text.clear()
                    // The link ends in latitude then longitude, y before x, for example 35.7,51.4.
                    val uri = "https://maps.example/map/" + location.y + "," + location.x
                    val sharingIntent = Intent(Intent.ACTION_SEND).apply {
                        type = "text/plain"
                        putExtra(Intent.EXTRA_SUBJECT, "موقعیت مکانی")
                        putExtra(
                            Intent.EXTRA_TEXT,
                            "سلام ، من موقعیتم رو از طریق نقشه نمونه برات به اشتراک گذاشتم  \n $uri"
                        )
                    }
                    // The chooser is started from the parent fragment, and the text/plain send
                    // intent carries the link inside its message text.
                    fragment.startActivity(Intent.createChooser(sharingIntent, "ارسال موقعیت"))
                }
            }
        )

        searchTitle.text = " جستجو برای " + searchText
        searchClose.setOnClickListener(ClickDispatcher(this))
        // The differ compares lists off the main thread and updates rows when done, so rows may
        // appear just after the sheet opens.
        placesAdapter.differ.submitList(places)

        // Tells RecyclerView that item changes never alter the list's own size, so it can skip
        // relayout of the list itself.
        searchedPlaceList.setHasFixedSize(true)
        searchedPlaceList.adapter = placesAdapter
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Both fields must be filled here, before setupDialog runs and reads them.
        places = arguments?.get("result") as ArrayList<SearchPlace>
        // A missing text argument becomes the string "null", because toString() is called on the
        // nullable result.
        searchText = arguments?.getString("text").toString()
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
    }
}
