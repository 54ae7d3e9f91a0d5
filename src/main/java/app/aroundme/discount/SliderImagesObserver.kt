/*
 * Fills the fragment's image slider. It hides the slider shimmer when it is present, wraps each
 * slide URL in a SlideModel scaled with FIT and keeps the list order. It then hands the whole list
 * to imageSlider in one call. The cast of binding to SavedMapsBase throws if binding is any other
 * type.
 */
package app.aroundme.discount

import app.binding.SavedMapsBase
import com.denzcoskun.imageslider.constants.ScaleTypes
import com.denzcoskun.imageslider.models.SlideModel
import me.unique.map.unique.data.model.SliderItem
import me.unique.map.unique.screen.main.aroundme.discount.AroundMeDiscountFragment

class SliderImagesObserver(
    val fragment: AroundMeDiscountFragment,
) : (List<SliderItem>) -> Unit {
    override fun invoke(list: List<SliderItem>) {
        fragment.run {
            sliderShimmer?.hide()
            val images = ArrayList<SlideModel>()
            list.forEach {
                images.add(SlideModel(it.url, ScaleTypes.FIT))
            }
            (binding as SavedMapsBase).imageSlider.setImageList(images)
        }
    }
}
