/*
 * Checks the new-place form and, if every required field and a map location are present, sends the
 * place through the view model's wayService as multipart parts. The action is a function of
 * Context. It reads the binding's inputs and the fragment's locationOverlay, imageUri and view
 * model selections. The first blank field stops everything with a toast. On submit, the button
 * shows progress, an optional image upload starts, and createPlace runs on the io scheduler, with
 * its outcome delivered on the main thread.
 */
package me.unique.map.unique.screen.main.aroundme.newplace

import android.content.Context
import app.aroundme.map.GenericErrorHandler
import app.binding.SearchFormBaseBinding
import app.callbacks.DispatchingCallback
import app.image.showToast
import app.image.withFragmentContext
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.toRequestBody

/**
 * Keeps the form binding and the owning fragment; the invoke context parameter goes unused, since
 * every toast and the upload use the fragment's own context.
 */
class SaveNewPlaceAction( val binding: SearchFormBaseBinding,
                           val fragment: AroundMeNewPlaceFragment
                                                     ): (Context) -> Unit {
        /**
         * Invoked when the action is performed.
         *
         * @param context the context of the attached fragment.
         */
    override fun invoke(context: Context) {
        // Checks run in this order, and the first blank value shows its toast and returns, so
        // later fields are not checked and no request is sent.
        if(binding.priceInput.text.toString().isBlank()) {
            fragment.requireContext().showToast( "لطفا نام مکان را وارد کنید")
            return
        }else if(binding.categoryDropdown.text.toString().isBlank()) {
            fragment.requireContext().showToast( "لطفا دسته بندی را وارد کنید")
            return
        }else if(binding.sortDropdown.text.toString().isBlank()) {
            fragment.requireContext().showToast( "لطفا استان را وارد کنید")
            return
        }else if(binding.typeDropdown.text.toString().isBlank()) {
            fragment.requireContext().showToast( "لطفا شهر را وارد کنید")
            return
        }else if(fragment.locationOverlay == null) {
            // The overlay's position supplies latitude and longitude below, and the later !! calls
            // depend on this check.
            fragment.requireContext().showToast( "لطفا مکان را بر روی نقشه مشخص کنید")
            return
        }
        // Progress is shown only once every check has passed.
        binding.searchButton.showProgress()
        // Set only from inside the upload subscription; whatever it holds when createPlace is
        // called is the value sent.
        var result: MultipartBody.Part? = null
        // The upload starts only when an image was picked, and its disposable is kept with the
        // view model's others.
        if (fragment.imageUri != null)
            fragment.withFragmentContext {
                fragment.viewModel.uploadImage(it, fragment.imageUri).subscribe {
                    result = it
                }.let { fragment.viewModel.disposables.add(it) }
            }


        // Parts are positional, and each is built with toRequestBody(null), so none has a media
        // type. Coordinates are narrowed to Float before toString, so a latitude of 35.6892 is
        // sent as "35.6892".
        fragment.viewModel
            .wayService.createPlace(binding.priceInput.text.toString().toRequestBody(null),
                                     binding.phoneInput.text.toString().toRequestBody(null),
                                     "".toRequestBody(null),
                                     binding.nameInput
                                                     .text.toString().toRequestBody(null),
                                     "".toRequestBody(null),
                                     "".toRequestBody(null),
                                     "".toRequestBody(null),
                                     fragment
                                                      .locationOverlay!!.position.latitude
                                                      .toFloat().toString().toRequestBody(null),
                                     fragment
                                                      .locationOverlay!!.position.longitude.toFloat()
                                                      .toString().toRequestBody(null),
                                     0.toString().toRequestBody(null),
                                     fragment.viewModel.selectedCategoryId.toString().toRequestBody(null),
                                     0.toString().toRequestBody(null),
                                     result,
                                     binding.noteInput.text.toString().toRequestBody(null),
                                     "0".toRequestBody(null),
                                     fragment.viewModel.selectedProvinceId.toString().toRequestBody(null),
                                     fragment.viewModel.selectedCityId.toString().toRequestBody(null))
            .subscribeOn(
            io.reactivex.schedulers.Schedulers.io()
        )
            .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
            .run {
                                          // The subscription is tracked in disposables. Success
                                          // goes to DispatchingCallback and errors go to
                                          // GenericErrorHandler, and both are built from the view
                                          // model.
                                          fragment.viewModel.disposables
                                              .add(subscribe(DispatchingCallback(fragment
                                                                   .viewModel),
                                                             GenericErrorHandler(fragment
                                                                                          .viewModel)))
                                      }

    }
}
