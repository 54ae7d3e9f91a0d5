/*
 * Bottom dialog that names and saves a recorded route. A save click checks the name, then starts
 * an online save or a download action according to sourceTag. routeLiveData then writes the saved
 * route and adds it to category 1's trails, and routeItemsLiveData closes the dialog and calls
 * callSuccess. The second constructor must fill the fields before the view exists, because
 * onViewCreated serializes route and the observers read sourceTag and categoryId.
 */
package app.route.save

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.base.BaseDialogFragment
import app.binding.DialogSaveRouteBinding
import app.image.AppUtils
import app.image.checkIfFragmentAttached
import me.unique.map.unique.data.database.entity.RouteCategoriesEntity
import me.unique.map.unique.data.model.GeoPointWithTime
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * The system recreates the dialog through the no-arg constructor, without its route and callbacks:
 * it then closes.
 */
class SaveRouteDialogFragment() : BaseDialogFragment() {
    var sourceTag: String? = null
    var categoryId: Long? = null
    var route = ArrayList<GeoPointWithTime>()
    /**
     * Both callbacks are lateinit, so reading one that was never set throws
     * UninitializedPropertyAccessException.
     */
    lateinit var callSuccess: () -> Unit
    lateinit var callBack: () -> Unit

    constructor(sourceTag: String?, categoryId: Long?, route: ArrayList<GeoPointWithTime>, callSuccess: () -> Unit, callBack: () -> Unit) : this() {
        this.sourceTag = sourceTag
        this.categoryId = categoryId
        this.route = route
        this.callSuccess = callSuccess
        this.callBack = callBack
    }

    val viewModel: SaveRouteOsmViewModel by viewModel()

    lateinit var binding: DialogSaveRouteBinding
    /**
     * Serialized form of route, set in onViewCreated and read by SaveRouteAction as routePoints;
     * it stays empty until then.
     */
    var routeJson = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (savedInstanceState != null) dismiss()
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        binding = DialogSaveRouteBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onStart() {
        super.onStart()
        setupBottomDialogWindow()
    }

    @SuppressLint("CheckResult")
    override fun onViewCreated(view: View, bundle: Bundle?) {
        super.onViewCreated(view, bundle)
        // With isCancelable off, back presses and outside taps do not close the dialog; the
        // handlers below call dismiss.
        isCancelable = false

        routeJson = AppUtils.toJsonString(route)

        // Save new route
        binding.btnSave.setOnClick {
            val routeName = binding.etName.text.toString()

            if (routeName.isEmpty()) {
                checkIfFragmentAttached(
                    RouteNameRequiredAction(this)
                )
            } else {
                binding.btnSave.showProgress()
                if (sourceTag == "OnlineSaveRouteOsmFragment") {
                    checkIfFragmentAttached(SaveRouteAction(this, routeName))
                } else if (sourceTag == "OffLineSaveRouteOsm") {
                    checkIfFragmentAttached(DownloadRouteAction(this, routeName))
                } else {
                    // An unmatched sourceTag starts no save, so the button is restored at once.
                    binding.btnSave.showButton()
                }
            }
        }

        binding.btnCancel.setOnClick {
            dismiss()
            // callBack runs after dismiss, so the caller hears of the cancel while the dialog is
            // already closing.
            callBack.invoke()
        }

        viewModel.routeLiveData.observe(viewLifecycleOwner) {

            // Online and unknown tags give 1 and the offline tag gives 2, the same type that
            // SaveRouteAction sends.
            val routeType =
                if (sourceTag == "OnlineSaveRouteOsmFragment") {
                    1
                } else if (sourceTag == "OffLineSaveRouteOsm") {
                    2
                } else {
                    1
                }

            checkIfFragmentAttached(ShowRouteOnMap(this, it))

            // Builds the list entry from the response's id, name and timestamps, with a fixed 1,
            // the dialog's categoryId and routeType.
            val newRoute = RouteCategoriesEntity.RouteItem(
                it.id,
                1,
                it.name,
                categoryId,
                routeType,
                it.createdAt,
                it.updatedAt,
            )

            // Category 1's current trails plus the new item go to deleteRoute; without that
            // category, no call is made.
            viewModel.routeCategories.firstOrNull { routeCategories ->
                routeCategories.idCategory == 1
            }?.trails?.also {
                viewModel.deleteRoute(it + newRoute, 1)
            }
        }

        // Any emission ends the flow: the button is restored, the dialog closes, then callSuccess
        // runs.
        viewModel.routeItemsLiveData.observe(viewLifecycleOwner) {
            binding.btnSave.showButton()
            dismiss()
            callSuccess.invoke()
        }
    }
}
