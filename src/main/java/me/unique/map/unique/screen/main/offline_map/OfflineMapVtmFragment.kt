/*
 * Hosts the offline map screen. onCreate turns the navigation arguments into boundingBox and
 * mapName, and setupViews loads the local map, observes view-model events and wires the two
 * floating buttons. AttachedMapLoader asks offlineMapService whether GPS is on and passes it
 * VtmFragmentLaunchA and ShowOfflineMapDialog as callbacks.
 */
package me.unique.map.unique.screen.main.offline_map

import android.content.Context
import android.os.Bundle
import android.util.Log

import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.navigation.fragment.navArgs

import app.base.BaseFragment

import com.google.android.material.dialog.MaterialAlertDialogBuilder

import app.click.ClickDispatcher

import app.binding.MapBindingBase

import me.unique.map.unique.R

import app.offlinemap.ThemePickerListener
import app.offlinemap.OfflineMapEventHandler
import app.offlinemap.OfflineMapVtmFragmentArgs
import app.offlinemap.OfflineMapVtmViewModel
import app.offlinemap.LocalMapLoader

import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.oscim.core.BoundingBox

import app.callbacks.DispatchingCallback

import app.dialog.SwitchingClickListener

import app.offlinemap.OfflineMapService
import app.image.checkIfFragmentAttached
import app.image.showToast

class OfflineMapVtmFragment : BaseFragment<MapBindingBase, OfflineMapVtmViewModel>() {
    private val viewModel: OfflineMapVtmViewModel by viewModel()

    private val argsHolder: OfflineMapVtmFragmentArgs by navArgs()

    val offlineMapService: OfflineMapService by inject()


    /**
     * Set up in a field initializer because registerForActivityResult must be called before the
     * fragment is created; results of the multiple-permission request go to DispatchingCallback.
     */
    val permissionLauncher: ActivityResultLauncher<Array<String>> =
        registerForActivityResult(
            ActivityResultContracts.RequestMultiplePermissions(),
            DispatchingCallback(this)
        )

    var boundingBox: BoundingBox? = null
    var mapName: String? = null

    /**
     * Permission results requested through permissionLauncher arrive at DispatchingCallback, not
     * here.
     */
    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String?>,
        grantResults: IntArray
    ) {
        // Intentionally empty.
    }

    override fun getLayoutId(): Int = R.layout.fragment_oflline_map_vtm

    override fun setupViews() {
        Log.i("offlineMapVtmFragment", "init: shown")

        checkIfFragmentAttached(LocalMapLoader(this))
        // Observing with viewLifecycleOwner stops event delivery once the view is destroyed, even
        // while the fragment lives on.
        viewModel.event.observe(viewLifecycleOwner, OfflineMapEventHandler)
        binding.fbOffLineLocation.setOnClickListener(ClickDispatcher(this))
        binding.fbOffLineSetting.setOnClickListener(SwitchingClickListener(this, binding))
    }

    class AttachedChoiceDialog(
        fragment: OfflineMapVtmFragment,
        private val items: Array<String>,
        private val binding: MapBindingBase
    ) : (Context) -> Unit {
        /**
         * Ignores the given context and calls fragment.requireContext(), which throws
         * IllegalStateException when the fragment is detached; a picked item goes to
         * ThemePickerListener with the whole items array and the binding.
         */
        override fun invoke(context: Context) {
            MaterialAlertDialogBuilder(fragment.requireContext())
                .setTitle("kjkgh")
                .setItems(items, ThemePickerListener(items, binding))
                .create()
                .show()
        }

        private val fragment: OfflineMapVtmFragment = fragment

    }

    class AttachedInvalidMessage(
        fragment: OfflineMapVtmFragment
    ) : (Context) -> Unit {
        /**
         * The context argument is unused; the toast goes through the fragment's own context.
         */
        override fun invoke(context: Context) {
            fragment.requireContext().showToast("برای استفاده صحیح از مسیریاب وی، نیازمند مجوز مکان یاب شما میباشد")
        }

        private val fragment: OfflineMapVtmFragment = fragment


    }

    class AttachedMapLoader(
        fragment: OfflineMapVtmFragment
    ) : (Context) -> Unit {
        /**
         * checkGpsEnabled decides which of the two callbacks runs; neither is invoked here
         * directly.
         */
        override fun invoke(context: Context) {
            fragment.offlineMapService.checkGpsEnabled(VtmFragmentLaunchA(fragment), ShowOfflineMapDialog(fragment))
        }

        private val fragment: OfflineMapVtmFragment = fragment

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Without arguments the block is skipped and boundingBox and mapName stay null.
        arguments?.let {
            run {
                // Bounds arrive as four comma-separated values in reverse order.
                val args: Array<String> = argsHolder.boundingBox.split(",").toTypedArray()
                // Any split result other than exactly four parts, such as "1,2,3", gives a null
                // bounding box.
                boundingBox = (
                        if (args.size == 4)
                            try {
                                // Example: "1.0,2.0,3.0,4.0" becomes BoundingBox(4.0, 3.0, 2.0, 1.0). A
                                // non-numeric part throws here and yields null.
                                BoundingBox(args[3].toDouble(), args[2].toDouble(), args[1].toDouble(), args[0].toDouble())
                            } catch (e: Exception) {
                                null
                            }
                        else
                            null)
                // Set whether or not the bounds parsed, so mapName can be non-null while
                // boundingBox is null.
                mapName = argsHolder.cityName
            }
        }
    }
}
