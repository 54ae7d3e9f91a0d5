package app.aroundme.listeners

import kotlin.jvm.internal.Lambda
import me.unique.map.unique.data.model.SliderItem
import me.unique.map.unique.screen.main.aroundme.home.AroundMeHomeFragment

class SliderImagesObserver(private val fragment: AroundMeHomeFragment)
    : Lambda<Unit>(1), (List<SliderItem>?) -> Unit {

    override fun invoke(it: List<SliderItem>?) {
        var listImage: ArrayList<a5.a_2> = ArrayList()
        // Expects a non-null list; a null emission throws NullPointerException. Each url becomes
        // one slide, in list order.
        for (i in it!!.indices) {
            listImage.add(a5.a_2(it[i].url, 2))
        }
        fragment.binding.imageSlider.setImageList(listImage)
        fragment.binding.imageSlider.setItemClickListener(SliderItemClickListener(fragment))
        // Runs only after the slider has its images and click listener; skipped when no banner
        // shimmer adapter is set.
        fragment.bannerShimmerAdapter?.a()
    }
}
