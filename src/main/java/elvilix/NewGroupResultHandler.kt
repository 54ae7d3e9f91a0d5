/*
 * Turns group-update view events into success toasts for an UpdateGroupBottomSheet; only a name
 * update also restores the loading button from its progress state, and any other event is ignored.
 */
package elvilix

import app.image.showToast

class NewGroupResultHandler(private val fragment: UpdateGroupBottomSheet) : (ElviLixMainVM.ViewEvent) -> Unit {

    override fun invoke(event: ElviLixMainVM.ViewEvent) {
        if (event is ElviLixMainVM.ViewEvent.UpdateImageGroup) {
            fragment.requireContext().showToast("عکس گروه با موفقیت ثبت شد")
        } else if (event is ElviLixMainVM.ViewEvent.UpdateNameGroup) {
            fragment.requireContext().showToast("نام گروه با موفقیت ثبت شد")
            fragment.binding!!.loadingButton.showButton()
        }
    }
}
