/*
 * Shows or hides the image slider from a list of SliderItem. A non-empty list shows it, fills it
 * with one FIT-scaled slide for each item URL, installs a SliderClickListener, and shows the title
 * after 500 ms. An empty list only hides it.
 */
package app.allcategories

import androidx.core.view.isVisible
import app.binding.AroundMeBase
import app.image.AppUtils.runDelayed
import com.denzcoskun.imageslider.constants.ScaleTypes
import com.denzcoskun.imageslider.models.SlideModel
import me.unique.map.unique.data.model.SliderItem
import me.unique.map.unique.screen.main.aroundme.home.all_categories.AllCategoriesFragment

class SliderObserver(
    val binding: AroundMeBase,
    val fragment: AllCategoriesFragment
) : (Any?) -> Unit {

    override fun invoke(slides: Any?) {
        // Null or a non-List value throws ClassCastException here.
        slides as List<SliderItem>
        if (slides.isNotEmpty()) {
            binding.slider.isVisible = true
            (fragment.binding as AroundMeBase).slider.setImageList(slides.map { SlideModel(it.url, ScaleTypes.FIT) })
            (fragment.binding as AroundMeBase).slider.setItemClickListener(SliderClickListener(fragment))
            runDelayed(500L, ShowTitleOnRetry(fragment))
        } else {
            // Images and the click listener from an earlier non-empty list are left in place, only
            // hidden.
            binding.slider.isVisible = false
        }
    }
}
