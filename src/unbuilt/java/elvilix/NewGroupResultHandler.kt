package elvilix

import utils.Helper

/**
 * Toasts on update events; only NameUpdated restores the loading button, other events are ignored.
 */
class NewGroupResultHandler(private val fragment: UpdateGroupBottomSheet) : (GroupViewModel.ViewEvent) -> Unit {

    override fun invoke(event: GroupViewModel.ViewEvent) {
        if (event is GroupViewModel.ViewEvent.ImageUpdated) {
            Helper.showToast(fragment.requireContext(), "عکس گروه با موفقیت ثبت شد")
        } else if (event is GroupViewModel.ViewEvent.NameUpdated) {
            Helper.showToast(fragment.requireContext(), "نام گروه با موفقیت ثبت شد")
            fragment.binding!!.loadingButton.showButton()
        }
    }
}
