/*
 * Turns each view event from the group view model into updates on the detail fragment. Loading
 * hides the keyboard and shows the overlay. Every other handled event hides the overlay and toasts
 * if the fragment is attached. The image and name events then write the new value both into the
 * view and into the fragment's field. Idle, reported as leaving the group, sends a refresh message
 * over the socket and then navigates back. Any other event is ignored.
 */
package app.elvilix.group2

import android.widget.TextView
import app.image.AppUtils
import app.image.checkIfFragmentAttached
import app.image.checkIfFragmentAttachedInActivity
import app.image.loadGroupImage
import app.image.showToast
import me.unique.map.unique.data.model.ElviLixRefreshGroupModel
import me.unique.map.unique.screen.main.who_where.map.group_detail.ElviLixGroupDetailFragment
import org.json.JSONObject
import elvilix.ElviLixMainVM as GroupViewModel

class GroupDetailStateObserver(private val f: ElviLixGroupDetailFragment) : Function1<GroupViewModel.ViewEvent, Unit> {
    override fun invoke(it: GroupViewModel.ViewEvent) {
        when (it) {
            is GroupViewModel.ViewEvent.Loading -> {
                f.hideMainKeyboard()
                f.showMainActivityOverlay()
            }

            is GroupViewModel.ViewEvent.UpdateImageGroup -> {
                f.hideMainActivityOverlay()
                f.checkIfFragmentAttached { f.requireContext().showToast("عکس گروه با موفقیت ثبت شد") }
                loadGroupImage(
                    it.url,
                    f.binding.imgPhoto
                )

                // The URL is also kept in the fragment's field, so code that reads imageUrl sees
                // the newly uploaded value.
                f.imageUrl = it.url
            }

            is GroupViewModel.ViewEvent.UpdateNameGroup -> {
                f.hideMainActivityOverlay()
                f.checkIfFragmentAttached { f.requireContext().showToast("نام گروه با موفقیت ثبت شد") }
                // BufferType.EDITABLE keeps the name field editable after its text is replaced.
                f.binding.etDetailGroupName.setText(it.name, TextView.BufferType.EDITABLE)
                f.groupName = it.name
            }

            is GroupViewModel.ViewEvent.Idle -> {
                f.hideMainActivityOverlay()
                f.checkIfFragmentAttached { f.requireContext().showToast("ترک گروه با موفقیت انجام شد") }
                // Once attached, emits a ElviLixRefreshGroupModel on the socket's "message"
                // event. A null socket skips the emit.
                f.runOnceAttached(f) {
                    // The socket is fetched again here and stored in the fragment's loader field
                    // before the emit.
                    f.loader = f.locationSocketIOManager.getSocket()

                    f.loader?.emit(
                        "message",
                        JSONObject(AppUtils.toJsonString(ElviLixRefreshGroupModel()))
                    )
                }

                // Leaving goes through the back dispatcher, so any enabled back callbacks run
                // first. It happens only when the fragment is attached to an activity.
                f.checkIfFragmentAttachedInActivity {
                    f.requireActivity().onBackPressedDispatcher.onBackPressed()
                }
            }
            else -> {
                //Unhandled state
            }
        }
    }
}
