/*
 * Observes the slider items. It turns each item's url into a fit-scaled slide and replaces the
 * image slider's contents. It also attaches the click listener that opens each slide's link, then
 * hides the slider's loading shimmer.
 */
package app.aroundme.listeners

import com.denzcoskun.imageslider.constants.ScaleTypes
import com.denzcoskun.imageslider.models.SlideModel

import me.unique.map.unique.data.model.SliderItem
import me.unique.map.unique.screen.main.aroundme.home.AroundMeHomeFragment

class SliderImagesObserver(private val fragment: AroundMeHomeFragment)
    : (List<SliderItem>?) -> Unit {

    override fun invoke(it: List<SliderItem>?) {
        var listImage: ArrayList<SlideModel> = ArrayList()
        for (i in it!!.indices) {
            listImage.add(SlideModel(it[i].url, ScaleTypes.FIT))
        }
        fragment.binding.imageSlider.setImageList(listImage)
        fragment.binding.imageSlider.setItemClickListener(SliderItemClickListener(fragment))
        fragment.shimmerAdapter.hide()
    }
}
