/*
 * Destination for the requests tab: setupViews only logs a screen view under
 * "elviLixRequestsFragment", and the layout comes from getLayoutId.
 */
package me.unique.map.unique.screen.main.who_where

import app.base.BaseFragment
import app.binding.BaseScreenBinding
import elvilix.ElviLixViewModelImpl
import me.unique.map.unique.R
import org.koin.androidx.viewmodel.ext.android.viewModel
import java.util.concurrent.CopyOnWriteArrayList

class ElviLixRequestsFragment : BaseFragment<BaseScreenBinding, ElviLixViewModelImpl>() {
    private val viewModel: ElviLixViewModelImpl by viewModel()
    /**
     * A CopyOnWriteArrayList copies its array on each write, so readers can iterate it without
     * locking.
     */
    val list = CopyOnWriteArrayList<String>()
    override fun setupViews() {
        logScreenView("elviLixRequestsFragment")
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_who_where_requests
    }

}
