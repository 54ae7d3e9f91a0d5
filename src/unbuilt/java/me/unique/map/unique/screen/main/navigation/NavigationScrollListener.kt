/*
 * Redraws the route when the user settles on a card in speedList. Once scrolling stops, it finds
 * the snapped card's adapter position. With a directionResponse available, it draws and zooms from
 * that response and ignores the position. Otherwise it takes the route at that position from
 * wayRoutes through a one-shot observer, stores it in currentRoute, and draws and zooms from it.
 */
package me.unique.map.unique.screen.main.navigation

import androidx.lifecycle.Observer
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SnapHelper
import app.binding.AbstractMapNavigationBinding
import app.sound.WayNavigationModel
import me.unique.map.unique.data.model.WayRoutes

class NavigationScrollListener(
    private val fragment: NavigationVtmFragment,
    private val snapHelper: SnapHelper,
    private val binding: AbstractMapNavigationBinding
) : RecyclerView.OnScrollListener() {
    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int): Unit {
        // 0 is RecyclerView.SCROLL_STATE_IDLE, so the work happens once per settled scroll rather
        // than on every frame.
        if (newState == 0) {
            fragment.runOnceAttached(fragment) {
                // Both !! operators throw if there is no snapped view or no layout manager.
                val snapViewAt = snapHelper.findSnapView(binding.speedList.layoutManager)!!
                val currentPos = binding.speedList.layoutManager!!.getPosition(snapViewAt)
                if (fragment.getViewModel().directionResponse != null) {
                    val navModel = WayNavigationModel.fromNeshanResponse(
                        fragment.getViewModel().directionResponse!!
                    )
                    fragment.drawDirection(navModel.directionPoints, navModel.arrowPoints)
                    fragment.zoomToBounds(navModel.directionPointMain)
                } else {
                    fragment.runOnceAttached(fragment) {
                        fragment.getViewModel().wayRoutes.observe(
                            fragment.viewLifecycleOwner,
                            object : Observer<Any?> {
                                override fun onChanged(routesList: Any?) {
                                    // The cast is unchecked, and currentPos must be a valid index.
                                    // For example, snapping to the third card gives position 2,
                                    // which selects typedList[2].
                                    val typedList = routesList as List<WayRoutes>
                                    fragment.currentRoute = null
                                    fragment.currentRoute = typedList[currentPos]
                                    // Removing itself keeps later wayRoutes emissions from
                                    // overwriting the route chosen for this scroll.
                                    fragment.getViewModel().wayRoutes.removeObserver(this)
                                }
                            }
                        )
                        // Needs currentRoute to be non-null. That holds if observe() delivered a
                        // current value right away to an active owner, or if an earlier scroll set
                        // it.
                        val navModel = WayNavigationModel.fromWayRoutes(fragment.currentRoute!!)
                        fragment.drawDirection(navModel.directionPoints, navModel.arrowPoints)
                        fragment.zoomToBounds(navModel.directionPointMain)
                    }
                }
            }
        }
    }
}
