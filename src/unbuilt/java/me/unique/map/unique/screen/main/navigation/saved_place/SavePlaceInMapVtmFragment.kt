/*
 * A map screen for saving a personal place. On setup it defers InitMapAction until the fragment is
 * attached and sends add-place button clicks to ClickDispatcher. The view model comes from
 * sharedViewModel, so it is shared with the host activity. The nested lambda closes the screen
 * through the activity's back dispatcher.
 */
package me.unique.map.unique.screen.main.navigation.saved_place

import app.base.BaseFragment
import app.binding.BaseMapAddPlaceBinding
import app.click.ClickDispatcher
import util.checkIfFragmentAttachedInActivity
import app.navigation2.PersonalPlaceVM
import app.saveplace.InitMapAction
import map.render.MapCameraController
import me.unique.map.unique.R
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import preferences.PreferenceStore
import session.SessionStore

class SavePlaceInMapVtmFragment : BaseFragment<BaseMapAddPlaceBinding, PersonalPlaceVM>() {

    override fun getLayoutId(): Int = R.layout.fragment_save_place_in_map_vtm

    private val viewModel: PersonalPlaceVM by sharedViewModel()

    /**
     * lateinit: reading sessionStore, preferenceStore or dispatcher before they are assigned
     * throws UninitializedPropertyAccessException.
     */
    lateinit var sessionStore: SessionStore

    lateinit var preferenceStore: PreferenceStore

    lateinit var dispatcher: MapCameraController

    override fun setupViews() {
        runOnceAttached(this@SavePlaceInMapVtmFragment, InitMapAction(this@SavePlaceInMapVtmFragment))
        getBinding().addPlaceButton.setOnClickListener(ClickDispatcher(this@SavePlaceInMapVtmFragment))
    }


    /**
     * Goes back through the activity's back dispatcher, and only while the fragment is attached to
     * an activity.
     */
    class SavePlaceAttachLambda( private val fragment: SavePlaceInMapVtmFragment) : Function0<Unit> {
        override fun invoke(): Unit {
            checkIfFragmentAttachedInActivity(fragment) {
                fragment.requireActivity().onBackPressedDispatcher.onBackPressed()
            }
            return Unit
        }
    }
}
