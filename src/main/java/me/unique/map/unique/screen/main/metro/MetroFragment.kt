/*
 * Shows a zoomable metro map whose image is chosen by tab and loaded from a remote URL through
 * MetroImageLoader, after the main activity overlay is shown. The tab-3 image loads on start, and
 * Glide clears the image view on stop. Double tap toggles between a 2x zoom at the tapped point
 * and a fitted view.
 */
package me.unique.map.unique.screen.main.metro

import android.view.GestureDetector
import android.view.MotionEvent
import app.base.BaseFragment
import app.binding.MetroMapBaseBinding
import app.click.ClickDispatcher
import org.koin.androidx.viewmodel.ext.android.getViewModel
import app.image.checkIfFragmentAttached
import app.metro.MetroImageLoader
import app.metro.MetroStation
import com.bumptech.glide.Glide
import com.google.android.material.tabs.TabLayout
import me.unique.map.unique.R

class MetroFragment : BaseFragment<MetroMapBaseBinding, MetroStation>() {
    companion object {
        const val START_TAB = 0

        private fun getBinding(fragment: MetroFragment): MetroMapBaseBinding {
            return fragment.binding
        }

        /**
         * The overlay is shown before the load is handed to checkIfFragmentAttached with a
         * MetroImageLoader for the url.
         */
        private fun loadImage(fragment: MetroFragment, url: String) {
            fragment.showMainActivityOverlay()
            fragment.checkIfFragmentAttached(MetroImageLoader(fragment, url))
        }
    }

    /**
     * Lazy with no synchronization, so first access must come from one thread, such as the main
     * thread.
     */
    @Suppress("unused")
    private val lazyViewModel: MetroStation by lazy(LazyThreadSafetyMode.NONE) { getViewModel() }

    override fun getLayoutId(): Int {
        return R.layout.fragment_metro
    }

    override fun setupViews() {
        val binding = this.binding
        binding.menuImage.setOnClickListener(ClickDispatcher(this))
        // Tab 3 is selected before the listener is added, so this selection triggers no load;
        // onStart loads the same image instead. The !! throws if the layout has fewer than four
        // tabs.
        binding.tabLayout
                .getTabAt(3)!!
                .select()
        binding.tabLayout.addOnTabSelectedListener(object :
            TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) {
                // Positions above 3 match no branch and load nothing.
                when (tab.position) {
                    0 -> {
                        loadImage(
                            this@MetroFragment,
                            "https://api.metro-gallery.example/metro_images/esfahan_metro.jpg"
                        )
                    }
                    1 -> {
                        loadImage(
                            this@MetroFragment,
                            "https://api.metro-gallery.example/metro_images/mashhad_metro.jpg"
                        )
                    }
                    2 -> {
                        loadImage(
                            this@MetroFragment,
                            "https://api.metro-gallery.example/metro_images/tehran_brt.jpg"
                        )
                    }
                    3 -> {
                        loadImage(
                            this@MetroFragment,
                            "https://api.metro-gallery.example/metro_images/tehran_metro.jpg"
                        )
                    }
                }
            }

            override fun onTabUnselected(tab: TabLayout.Tab) {}
            // Reselecting the current tab does not reload its image.
            override fun onTabReselected(tab: TabLayout.Tab) {}
        })

        val r = binding.sliderImage
        // Double tap zooms in around the tapped point, or resets when already zoomed
        r.setOnDoubleTapListener(object : GestureDetector.OnDoubleTapListener {
            override fun onDoubleTap(arg0: MotionEvent): Boolean {
                val d = r.currentZoom
                // A zoom between 0.5 and 1.5 counts as unzoomed. For example, at 1.0 a tap at
                // x=300 on a 600-wide view zooms to 2x with a horizontal focus of 0.5; at 2.0 the
                // view resets instead.
                if (d > .5 && d < 1.5) {
                    r.setZoom(
                        2f,
                        arg0.x / r.width,
                        arg0.y / r.height,
                        r.zoomScaleType
                    )
                } else {
                    // Scale goes back to 1 before the image is refitted to the view.
                    r.scale = 1f
                    r.fitToView()
                }
                // Returning false leaves the double tap unconsumed.
                return false
            }

            override fun onDoubleTapEvent(arg0: MotionEvent): Boolean {
                return false
            }

            override fun onSingleTapConfirmed(event: MotionEvent): Boolean {
                return false
            }
        })
    }

    override fun onStart() {
        super.onStart()
        val v = binding.sliderImage
        // Loads the tab-3 map on every start, matching the tab selected in setupViews.
        if (v != null && context != null)
            checkIfFragmentAttached {
                loadImage(
                    this@MetroFragment,
                    "https://api.metro-gallery.example/metro_images/tehran_metro.jpg"
                )
            }

    }

    override fun onStop() {
        super.onStop()
        val v = binding.sliderImage
        if (v != null && context != null)
            // Clearing the view cancels Glide's pending request and releases its image, so no load
            // completes into a stopped fragment.
            checkIfFragmentAttached {
                Glide.with(requireContext()).clear(
                    getBinding(
                        this@MetroFragment
                    ).sliderImage
                )
            }

    }
}
