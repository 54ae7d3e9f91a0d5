package me.unique.map.unique.screen.main.save_route

import androidx.activity.getViewModel
import androidx.lifecycle.ViewModelStoreOwner
import mi.SaveRouteViewModel
import tk.Qualifier

/**
 * Used as the lazy initializer, resolving the view model scoped to the given owner.
 */
class SaveRouteDialogInjector(
    private val owner: ViewModelStoreOwner,
    qualifier: Qualifier?,
    parameters: (() -> Any?)?
) : (() -> SaveRouteViewModel) {
    // qualifier and parameters are not forwarded; the view model is resolved without them
    override fun invoke(): SaveRouteViewModel =
        getViewModel(owner, SaveRouteViewModel::class, null, null)
}
