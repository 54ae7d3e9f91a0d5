/*
 * A dialog fragment that saves the route passed to it under a name the user types. When the view
 * is created, it serializes the route to JSON once and hooks up the save button and three LiveData
 * observers. On save, a user who is not logged in gets a login prompt. A logged-in user with a
 * non-empty name gets a ConnectObserver that watches connectionViewModel. When that observer
 * reports success, it is removed and the view model saves the route. Outcomes then come back
 * through saveResult, categories and error.
 */
package me.unique.map.unique.screen.main.save_route

import android.annotation.SuppressLint
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.Keep
import androidx.appcompat.app.AlertDialog
import androidx.cardview.widget.CardView
import gh.SaveRouteDialogBinding
import jh.DoLoginNoListener
import ka.Gson
import kh.BaseDialogFragment
import kh.ConnectObserver
import kh.DoLoginYesListener
import me.unique.map.unique.R
import me.unique.map.unique.data.database.entity.RouteCategoriesEntity
import me.unique.map.unique.data.model.GeoPointWithTime
import mh.SaveRouteObserver
import og.AccountSession
import ph.CategoriesObserver
import ph.ErrorObserver
import yg.AccountKeys
import zi.ToastHelper

class SaveRouteDialog(
    private val type: String,
    private val parentId: Long?,
    @Keep private var route: ArrayList<GeoPointWithTime>
) : BaseDialogFragment() {

    /**
     * Set in onCreateView and read with !! afterwards, so it must not be used before the view
     * exists.
     */
    private var binding: SaveRouteDialogBinding? = null

    private var categories = arrayListOf<RouteCategoriesEntity>()

    /**
     * With LazyThreadSafetyMode.NONE there is no locking, so the first access must happen on one
     * thread. SaveRouteDialogInjector resolves the view model with this fragment as its store
     * owner.
     */
    private val viewModel by lazy(LazyThreadSafetyMode.NONE, SaveRouteDialogInjector(this, null, null))
    /**
     * Stays empty until onViewCreated fills it.
     */
    private var routeJson = ""

    /**
     * Holds the observer that is currently registered, so it can be removed before a new click
     * registers another one, or once the save starts.
     */
    private var connectObserver: ConnectObserver? = null


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.dialog_save_route, container, false)
        binding = SaveRouteDialogBinding.bind(view)
        return this.binding?.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        cleanUp()
    }

    @SuppressLint("CheckResult")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Serialized once each time the view is created, so later changes to route are not in the
        // JSON that gets saved.
        routeJson = Gson().toJson(route)

        binding!!.btnSave.setOnClick {


            // Login state is checked on every click, so a user who logs in through the prompt can
            // then save with the same dialog.
            val isLoggedIn = AccountSession.isLoggedIn(AccountKeys.token)
            if (!isLoggedIn) {

                val cardView =
                    this.layoutInflater.inflate(R.layout.dialog_do_login, null, false)

                val mDialog = AlertDialog.Builder(this.requireContext()).create()
                mDialog.setView(cardView)

                cardView.findViewById<CardView>(R.id.cardYes)
                    .setOnClickListener(DoLoginYesListener(mDialog, this))

                cardView.findViewById<CardView>(R.id.cardNo)
                    .setOnClickListener(DoLoginNoListener(mDialog))

                mDialog.show()

            } else {
                val routeName = binding!!.etName.text.toString()
                // An empty name shows a toast and stops there, with nothing registered.
                if (routeName.isEmpty()) {
                    ToastHelper.show(requireContext(), "لطفا نام مسیر را بنویسید")
                } else {


                    val success = object : SaveRouteListener(this@SaveRouteDialog) {
                        override fun onSuccess(isSuccess: Boolean) {
                            val cat = ArrayList<Long>()
                            // The save always sends a single category id, 1.
                            cat.add(1L)
                            // When the callback reports false, the observer stays registered, so a
                            // later connectivity update can trigger the save.
                            if (isSuccess) {
                                // The observer is removed before saveRoute is called, so further
                                // connectivity updates do not start a second save.
                                connectObserver?.let { connectionViewModel.value.removeObserver(it) }
                                connectObserver = null
                                viewModel.saveRoute(
                                    cat,
                                    routeName,
                                    routeJson,
                                    type,
                                    parentId
                                )
                            }
                        }


                    }

                    val errorHandler = ConnectionErrors


                    Log.i("TAG", "isConnectedLiveData: 00000000000")
                    // The save is triggered through connectivity updates, which are observed until
                    // the route is saved.
                    connectObserver?.let { connectionViewModel.value.removeObserver(it) }
                    val observer = ConnectObserver(success,this,errorHandler)
                    connectObserver = observer
                    // Tied to viewLifecycleOwner, so the observer is also dropped when the view is
                    // destroyed.
                    connectionViewModel.value.observe(viewLifecycleOwner, observer)

                }
            }
        }

        // Each of the three observers receives this fragment, and they are registered whether or
        // not the user is logged in.
        viewModel.saveResult.observe(viewLifecycleOwner, SaveRouteObserver(this))

        viewModel.categories.observe(viewLifecycleOwner, CategoriesObserver(this))

        viewModel.error.observe(viewLifecycleOwner, ErrorObserver(this))
    }

}
