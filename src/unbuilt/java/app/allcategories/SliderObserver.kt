package app.allcategories

import androidx.core.view.isVisible
import app.binding.AroundMeBase
import app.image.runDelayed
import app.slides.SlideImage
import me.unique.map.unique.data.model.SliderItem
import me.unique.map.unique.screen.main.aroundme.home.all_categories.AllCategoriesFragment

class SliderObserver(
    val binding: AroundMeBase,
    val fragment: AllCategoriesFragment
) : (Any?) -> Unit {

    override fun invoke(slides: Any?) {
        // Only the List type is checked here. A wrong element type fails later, inside map.
        slides as List<SliderItem>
        if (slides.isNotEmpty()) {
            binding.imgAroundMeAllCategoriesSlider.isVisible = true
            (fragment.binding as AroundMeBase).imgAroundMeAllCategoriesSlider.setImageList(slides.map { SlideImage(it.url, 2) })
            (fragment.binding as AroundMeBase).imgAroundMeAllCategoriesSlider.setItemClickListener(SliderClickListener(fragment))
            // The title appears 500 ms after a non-empty slider. An empty list only hides the
            // slider.
            runDelayed(500L, ShowTitleOnRetry(fragment))
        } else {
            binding.imgAroundMeAllCategoriesSlider.isVisible = false
        }
    }
}
