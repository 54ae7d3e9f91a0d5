/*
 * Called with each view state; every state except Loading and Idle hides the fragment's shimmer
 * placeholder, and nothing happens when shimmerAdapter is null.
 */
package app.allcategories

import me.unique.map.unique.screen.main.aroundme.home.all_categories.AllCategoriesFragment

// Hides the loading placeholder once the screen state has settled
class ShowTitleOnStart(val fragment: AllCategoriesFragment) : (AllCategoriesViewModel.ViewState) -> Unit {

    override fun invoke(state: AllCategoriesViewModel.ViewState) {
        if (state !is AllCategoriesViewModel.ViewState.Loading && state !is AllCategoriesViewModel.ViewState.Idle) {
            // Both branches hide the shimmer, so an Error is handled the same way as any other
            // settled state.
            if (state is AllCategoriesViewModel.ViewState.Error) {
                fragment.shimmerAdapter?.hide()
            } else {
                fragment.shimmerAdapter?.hide()
            }
        }
    }
}
