/*
 * Applies a new groups list to the fragment. It shows both FABs, submits the list to the adapter's
 * differ, calls refreshOrFetch, reattaches the adapter and, after 100 ms, scrolls the list to the
 * top.
 */
package elvilix

import android.view.View
import app.image.AppUtils
import me.unique.map.unique.data.model.GroupsData
import me.unique.map.unique.screen.main.who_where.ElviLixListFragment

class GroupsListObserver(private val fragment: ElviLixListFragment) : (ArrayList<GroupsData>) -> Unit {
    override fun invoke(it: ArrayList<GroupsData>) {
        fragment.binding.fabPrimary.visibility = View.VISIBLE
        fragment.binding.fabSecondary.visibility = View.VISIBLE
        fragment.listAdapter.differ.submitList(it)
        ElviLixListFragment.refreshOrFetch(fragment)
        // Setting the adapter again makes the RecyclerView drop its current views and bind fresh
        // ones from the list.
        fragment.binding.recyclerView.setAdapter(fragment.listAdapter)
        // submitList applies its diff asynchronously, and the 100 ms delay lets the scroll run
        // after the new rows are likely in place.
        AppUtils.runDelayed(100L, ScrollToTopAction(fragment))
    }
}
