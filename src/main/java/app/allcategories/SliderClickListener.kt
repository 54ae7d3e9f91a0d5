/*
 * Handles taps on the image slider. A tap reads the link of the tapped slide from the view model's
 * sliders list. A place link, meaning one on the expected host with a place/view path and a
 * non-blank id, navigates inside the app to the place screen. Other non-blank links open through
 * an ACTION_VIEW intent. If any step throws, the link is opened through ACTION_VIEW once more, and
 * a failure there is ignored.
 */
package app.allcategories

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import com.denzcoskun.imageslider.interfaces.ItemClickListener
import me.unique.map.unique.screen.main.aroundme.home.all_categories.AllCategoriesFragment

class SliderClickListener(val fragment: AllCategoriesFragment) : ItemClickListener {

    override fun doubleClick(position: Int) {
        TODO("Not yet implemented")
    }

    override fun onItemSelected(position: Int) {
        // A null slide or a null link leaves link null, and the tap then does nothing.
        val link = fragment.viewModel.sliders.value!![position]?.link

        if (fragment.viewModel.sliders.value != null && link != null) {
            try {
                val uri = Uri.parse(link)
                // Place links open the place screen, everything else goes to a viewer
                if (uri.host?.contains("placefinder.example") == true && uri.encodedPath?.contains("place/view") == true) {
                    val idStr = uri.getQueryParameter("id")
                    // A place link without an id, or with a blank one, is opened externally like
                    // any other link.
                    if (!idStr.isNullOrBlank()) {
                        val args = Bundle().apply {
                            // For a place link with the query id=12&name=Cafe, navigation gets 12
                            // and "Cafe"; a non-numeric id or a missing name throws here and ends
                            // in the catch fallback.
                            putInt("id", uri.getQueryParameter("id")!!.toInt())
                            putString("name", uri.getQueryParameter("name")!!)
                        }

                        // If no nav controller is found, the tap does nothing.
                        fragment.findNavController(fragment)?.navigate(
                            ActionToAroundMePlace(
                                uri.getQueryParameter("id")!!.toInt(),
                                uri.getQueryParameter("name")!!, false
                            )
                        )
                    } else if (link.isNotBlank()) {
                        val intent = Intent(Intent.ACTION_VIEW)
                        intent.data = Uri.parse(fragment.viewModel.sliders.value!![position]?.link!!)
                        fragment.startActivity(intent)
                    }
                } else if (link.isNotBlank()) {
                    val intent = Intent(Intent.ACTION_VIEW)
                    intent.data = Uri.parse(fragment.viewModel.sliders.value!![position]?.link!!)
                    fragment.startActivity(intent)
                }
            } catch (e: Exception) {
                try {
                    val intent = Intent(Intent.ACTION_VIEW)
                    intent.data = Uri.parse(fragment.viewModel.sliders.value!![position]?.link!!)
                    // This second attempt uses the same link as the first, so an intent that
                    // failed before fails again and is swallowed.
                    fragment.startActivity(intent)
                } catch (ignored: Exception) { }
            }
        }
    }
}
