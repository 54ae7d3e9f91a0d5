/*
 * Runs when group creation returns. It dismisses the new-group sheet, calls its onCreated,
 * restores the loading button and shows a success toast. It then emits a refresh-group model as a
 * "message" event on the location socket. The response argument is not read.
 */
package elvilix

import android.widget.Toast
import me.unique.map.unique.data.model.CreateGroupResponse
import me.unique.map.unique.data.model.ElviLixRefreshGroupModel
import app.image.AppUtils.runWithExceptionLogging
import app.image.AppUtils.toJsonString
import org.json.JSONObject
import app.binding.LoadingInputHolder

class GroupCreatedHandler(
  private val fragment: NewGroupBottomSheetFragment,
  private val dialogBinding: LoadingInputHolder,
) : Function1<CreateGroupResponse?, Unit> {
  override fun invoke(response: CreateGroupResponse?) {
    fragment.dismiss()
    fragment.onCreated()
    dialogBinding.loadingButton.showButton()
    Toast.makeText(fragment.requireContext(),
      "گروه با موفقیت ساخته شد",
      Toast.LENGTH_SHORT).show()

    // Failures while getting the socket or building the payload go through runWithExceptionLogging
    // under the fragment's tag.
    runWithExceptionLogging("NewGroupBottomSheetFragment") {
      val socket = fragment.locationSocketManager.getSocket()
      var model = ElviLixRefreshGroupModel()
      // The default model is serialized to JSON text and then parsed into a JSONObject for emit.
      val json = toJsonString(model)
      val jsonObject = JSONObject(json)
      socket.emit("message", jsonObject)
    }
  }
}
