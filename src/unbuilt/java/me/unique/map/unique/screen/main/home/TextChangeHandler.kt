package me.unique.map.unique.screen.main.home


import app.image.DataStoreKeys
import app.navigation.SharedState
import app.util.PermissionChecker

class TextChangeHandler(private val fragment: HomeFragment) : (String) -> Unit {
    override fun invoke(p1: String) {
        SharedState.setSelectedCategory(p1)

        // An empty category clears the code and address instead of reading stored values.
        if (PermissionChecker.isEmpty(SharedState.selectedCategory)) {
            SharedState.setLocationRequestCode(0)
            SharedState.lastAddress = ""
        } else {
            // Each call adds new observers tied to the view lifecycle; they are removed only when
            // the view is destroyed.
            fragment.getViewModel().getIntFlow(
                fragment.requireContext(),
                DataStoreKeys.memberId
            ).asLiveData().observe(fragment.viewLifecycleOwner, HomeFragment.ObserverWrapper(AccuracySetter))

            fragment.getViewModel().getStringFlow(
                fragment.requireContext(),
                DataStoreKeys.photo
            ).asLiveData().observe(fragment.viewLifecycleOwner, HomeFragment.ObserverWrapper(AddressSetter))
        }
    }
}
