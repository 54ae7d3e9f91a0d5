/*
 * A lifecycle observer that adds a green approve button at the bottom centre of the map fragment's
 * view every time it resumes. Clicks on the button go to AroundMeClickListener with code 2. The
 * last button added is kept, so the next resume removes it before adding a new one, and only one
 * button is shown at a time.
 */
package me.unique.map.unique.screen.main.aroundme.newplace

import android.graphics.Color
import android.util.TypedValue
import android.view.ViewGroup
import android.widget.Button
import android.widget.RelativeLayout
import androidx.appcompat.content.res.AppCompatResources
import androidx.lifecycle.LifecycleOwner
import app.aroundme.map.AroundMeClickListener
import app.image.withFragmentContext
import me.unique.map.unique.R
import me.unique.map.unique.screen.main.osm.SimpleOsmLifeCycle

class FullScreenMapLifecycle(private val fragment: AroundMeNewPlaceFragment) : SimpleOsmLifeCycle() {
    private var addedApproveButton: Button? = null

    override fun onResumeListener(owner: LifecycleOwner) {
        fragment.withFragmentContext {
            val approveButton = Button(fragment.requireContext()).apply {
                background = AppCompatResources.getDrawable(fragment.requireContext(), R.drawable.shape_round_green_accept)
                setTextColor(Color.WHITE)
                text = "تایید"
            }

            // Throws if mapFragment has not been set by the time of this resume.
            val mapFragment = fragment.mapFragment!!
            addedApproveButton?.let { (it.parent as? ViewGroup)?.removeView(it) }
            (mapFragment.view as ViewGroup).addView(approveButton)
            addedApproveButton = approveButton

            approveButton.setOnClickListener(
                AroundMeClickListener(fragment, 2)
            )

            // This cast only works when the parent is a RelativeLayout, because only then are the
            // params RelativeLayout.LayoutParams.
            approveButton.layoutParams = (approveButton.layoutParams as RelativeLayout.LayoutParams).apply {
                addRule(RelativeLayout.CENTER_HORIZONTAL)
                addRule(RelativeLayout.ALIGN_PARENT_BOTTOM)

                // Width and height are 150 by 65 dp turned into pixels. For example, at density
                // 2.0 they become 300 by 130 px.
                width = TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP, 150f,
                    fragment.requireContext().resources.displayMetrics
                ).toInt()

                height = TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP, 65f,
                    fragment.requireContext().resources.displayMetrics
                ).toInt()

                // This margin is in raw pixels, not converted from dp.
                bottomMargin = 24
            }
        }
    }

    override fun onDestroyListener(owner: LifecycleOwner) {
        fragment.mapFragment
    }
}
