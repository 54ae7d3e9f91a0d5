package me.unique.map.unique.screen.main.home


import androidx.lifecycle.Observer
import androidx.lifecycle.asLiveData
import app.image.DataStoreKeys
import app.navigation.SharedState

class TextChangeHandler(private val fragment: HomeFragment) : (String) -> Unit {
    override fun invoke(p1: String) {
        SharedState.selectedCategory = p1

        // An empty category clears the code and address instead of reading stored values.
        if (SharedState.selectedCategory.isEmpty()) {
            SharedState.locationRequestCode = 0
            SharedState.lastAddress = ""
        } else {
            // Each call adds new observers tied to the view lifecycle; they are removed only when
            // the view is destroyed.
            fragment.viewModel.getIntFlow(
                fragment.requireContext(),
                DataStoreKeys.memberId
            ).asLiveData().observe(fragment.viewLifecycleOwner, Observer(AccuracySetter))

            fragment.viewModel.getStringFlow(
                fragment.requireContext(),
                DataStoreKeys.photo
            ).asLiveData().observe(fragment.viewLifecycleOwner, Observer(AddressSetter))
        }
    }
}
