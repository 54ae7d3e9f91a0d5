/*
 * Fills the around-me place screen from a loaded place model, running through runOnceAttached and
 * working on the fragment's binding. It dims sections when the owner or videos are missing, shows
 * the header views, and pushes the model into any tab pages the current adapter already holds. It
 * then sets the title, image, subtitle, discount, rating and similar places. Last, it creates and
 * attaches a new tab adapter only when needed, and hides the overlay.
 */
package app.aroundme.place

import android.view.View
import android.widget.TextView
import app.image.loadMarkerImage
import me.unique.map.unique.data.model.PlaceModel
import me.unique.map.unique.data.model.PlaceWidgetItemModel
import me.unique.map.unique.screen.main.aroundme.place.AroundMePlaceFragment

fun AroundMePlaceFragment.observePlaceDetails(placeModel: PlaceModel) {
    runOnceAttached {
        binding.apply {
            // Alpha 0.68 greys out the second section when no owner id is set; nothing here sets
            // it back to full alpha.
            if (placeModel.owner_id == null) {
                layoutSecond.alpha = 0.68f
            }
            if (placeModel.videos.isNullOrEmpty()) {
                layoutThird.alpha = 0.68f
            }
            if (placeModel.hasOwner == true) {
                imageFifth.visibility = View.VISIBLE
            }

            imageSixth.visibility = View.VISIBLE
            imageThird.visibility = View.VISIBLE
            imageSecond.visibility = View.VISIBLE
            imageFourth.visibility = View.VISIBLE
            imageSeventh.visibility = View.VISIBLE

            layoutSecond.visibility = View.VISIBLE
            layoutThird.visibility = View.VISIBLE
            layoutFirst.visibility = View.VISIBLE

            cardTop.visibility = View.VISIBLE
            cardBottom.visibility = View.VISIBLE

            // Only pages the adapter has already created are updated here; pages that getItem
            // makes later read the adapter's place, which is why that place is set first.
            tabsAdapter?.apply {
                place = placeModel
                directionsFragment?.updatePlace(placeModel)

                // The voucher text is copied into the coupon page only when the model has one; a
                // null voucher leaves the earlier text in place.
                if (voucherFragment != null) {
                    val voucher = placeModel.voucher
                    val discountt = placeModel.discount
                    if (voucher != null) {
                        voucherFragment?.let {
                            it.couponText = voucher
                            it.couponValue = discountt
                            (it.binding!!.tertiary as TextView).text = voucher
                        }
                    }
                }
                // place here is the adapter's, just set to placeModel.
                messageFragment?.showPlace(place)

                // The review page gets the new place id and reloads.
                if (galleryFragment != null) {
                    galleryFragment?.let {
                        it.placeId = placeModel.id
                        it.refresh()
                    }
                }
            }

            // The fragment keeps its own reference to the model, separate from the adapter's.
            place = placeModel

            textThird.text = placeModel.name
            // The first gallery image wins; mainImage is used only when the list is empty, and a
            // null URL in the first image loads nothing.
            if (placeModel.images.size > 0) {
                val url = placeModel.images[0].URL
                if (url != null)
                    loadMarkerImage(url, imageFirst)
            } else {
                placeModel.mainImage?.let {
                    loadMarkerImage(it, imageFirst)
                }
            }

            textFirst.text = placeModel.subtitleString
            textSecond.text = placeModel.stringDiscount



            textFourth.text = "0 امتیاز"

            // The rating is shown to one decimal, so a rate of 4 gives 4.0 before the label, with
            // the decimal separator taken from the default locale.
            if (placeModel.rate != null) {
                val rating = placeModel.rate.toDouble()
                val ratingString = String.format("%.1f", rating)
                val detect = ratingString.split("/")
                textFourth.text = "$ratingString امتیاز"
                ratingBar.visibility = View.VISIBLE
                ratingBar.rating = placeModel.rate!!.toFloat()
            } else {
                // Without a rate, the text and the bar both show the full value 5.
                textFourth.text = "5 امتیاز"
                ratingBar.visibility = View.VISIBLE
                ratingBar.rating = 5f
            }
            textFifth.visibility = View.VISIBLE

            if (placeModel.similarPlaces != null) {
                val items = placeModel.similarPlaces!!.map {
                    PlaceWidgetItemModel(
                        it.id,
                        it.name,
                        it.address,
                        it.latitude,
                        it.longitude,
                        it.mainImage,
                        it.images
                    )
                }
                // A fresh ArrayList is submitted, so the differ gets a new list instance to
                // compare against the previous one.
                widgetAdapter.itemDiffer.submitList(ArrayList(items))
            }

            shareLink = placeModel.url.toString()
            placeTitle = placeModel.name

            // A new adapter, built from placeModel, is set only when the pager is not already using the one just updated.
            if (tabsAdapter == null || tabbedPager.adapter !== tabsAdapter) {
                tabsAdapter = PlaceTabsAdapter(childFragmentManager, placeModel, isDeepLink)

                tabbedPager.adapter = tabsAdapter
                tabLayout.setupWithViewPager(tabbedPager)
                // With four pages, a limit of 4 keeps every page alive once created, so the page
                // references cached in the adapter keep pointing at live pages.
                tabbedPager.offscreenPageLimit = 4
                // Each new adapter also gets its own listener that resizes the pager when the page
                // changes.
                tabbedPager.addOnPageChangeListener(PagerPageChangeListener(tabbedPager))
            }

            tabLayout.visibility = View.VISIBLE
            imageFirst.visibility = View.VISIBLE

            hideMainActivityOverlay()
        }
    }
}
