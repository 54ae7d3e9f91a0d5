package app.aroundme.discount

import app.binding.FragmentAroundMeDiscountBinding
import me.unique.map.unique.data.model.SliderItem
import me.unique.map.unique.screen.main.aroundme.discount.AroundMeDiscountFragment

class SliderImagesObserver(
    val fragment: AroundMeDiscountFragment,
) : (List<SliderItem>) -> Unit {
    override fun invoke(list: List<SliderItem>) {
        fragment.run {
            sliderShimmer?.a()
            // A new image list is built on every emission, one entry per SliderItem, in the same
            // order.
            val images = ArrayList<a5.a_2>()
            list.forEach {
                images.add(a5.a_2(it.url, 1))
            }
            (binding as FragmentAroundMeDiscountBinding).imageSlider.setImageList(images)
        }
    }
}
