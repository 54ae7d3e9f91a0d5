package elvilix

import utils.Helper

/**
 * Toasts on update events; only NameUpdated restores the loading button, other events are ignored.
 */
class NewGroupResultHandler(private val fragment: UpdateGroupBottomSheet) : (ElviLixMainVM.ViewEvent) -> Unit {

    override fun invoke(event: ElviLixMainVM.ViewEvent) {
        if (event is ElviLixMainVM.ViewEvent.UpdateImageGroup) {
            Helper.showToast(fragment.requireContext(), "عکس گروه با موفقیت ثبت شد")
        } else if (event is ElviLixMainVM.ViewEvent.UpdateNameGroup) {
            Helper.showToast(fragment.requireContext(), "نام گروه با موفقیت ثبت شد")
            fragment.binding!!.loadingButton.showButton()
        }
    }
}
