/*
 * Opens a slider item's link when it is tapped. A link on the app's own host, with a path
 * containing place/view and a non-blank id query parameter, navigates in-app to the place screen.
 * Any other link, or any exception during that check, goes to the system as an ACTION_VIEW intent.
 */
package app.aroundme.listeners

import android.content.Intent
import android.net.Uri
import com.denzcoskun.imageslider.interfaces.ItemClickListener
import me.unique.map.unique.screen.main.aroundme.home.AroundMeHomeFragment

class SliderItemClickListener(private val fragment: AroundMeHomeFragment)
    : ItemClickListener {

    override fun doubleClick(position: Int) {
        TODO("Not yet implemented")
    }

    override fun onItemSelected(i: Int) {
        val link: String? = fragment.viewModel.sliders.value!![i].link
        if (fragment.viewModel.sliders.value != null && link != null && !link.isBlank()) {
            try {
                val uri = Uri.parse(link)
                if (uri.host != null && uri.host!!.contains("mapapp.example")) {
                    if (uri.encodedPath != null && uri.encodedPath!!.contains("place/view")) {
                        if (uri.getQueryParameter("id") != null
                            && !uri.getQueryParameter("id")!!.isBlank()
                        ) {
                            val navController = fragment.findNavController(fragment)
                            // For example, a place/view link with query id=42&name=Cafe navigates
                            // with id 42 and name Cafe. Without a name parameter, the name is
                            // empty.
                            navController?.navigate(ActionToAroundMePlaceFragment(
                                uri.getQueryParameter("id")!!.toInt(),
                                uri.getQueryParameter("name") ?: "",
                                false
                            ))
                            // Returning here keeps the external intent below from also firing.
                            return
                        }
                    }
                }
                val intent = Intent(Intent.ACTION_VIEW)
                intent.data = Uri.parse(fragment.viewModel.sliders.value!![i].link!!)
                fragment.startActivity(intent)
            } catch (e: Exception) {
                // The retry sends the same external intent, so a failure inside the in-app
                // handling still falls back to opening the link outside the app. One example is a
                // non-numeric id that throws on toInt. A second failure is swallowed.
                try {
                    val intent = Intent(Intent.ACTION_VIEW)
                    intent.data = Uri.parse(fragment.viewModel.sliders.value!![i].link!!)
                    fragment.startActivity(intent)
                } catch (ignored: Exception) {

                }
            }
        }
    }

}
