/*
 * When run, makes the fragment's title text visible; ArrayListLoadedObserver schedules it 500 ms
 * after submitting a list.
 */
package app.allcategories

import android.view.View
import me.unique.map.unique.screen.main.aroundme.home.all_categories.AllCategoriesFragment

// Shows the all-categories title
class ShowTitleOnEmpty(val fragment: AllCategoriesFragment) : () -> Unit {

    override fun invoke() {
        val view: View = fragment.binding.titleText
        view.visibility = View.VISIBLE
    }
}
