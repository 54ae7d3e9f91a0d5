package elvilix

import android.widget.Toast
import me.unique.map.unique.data.model.CreateGroupResponse
import me.unique.map.unique.data.model.ElviLixRefreshGroupModel
import app.image.runWithExceptionLogging
import app.image.toJsonString
import org.json.JSONObject
import app.binding.LoadingInputHolder

class GroupCreatedHandler(
  private val fragment: NewGroupBottomSheetFragment,
  private val dialogBinding: LoadingInputHolder,
) : Function1<CreateGroupResponse?, Unit> {
  /**
   * The response is ignored, so a null one is handled like any other.
   */
  override fun invoke(response: CreateGroupResponse?) {
    fragment.dismiss()
    fragment.onCreated()
    dialogBinding.loadingButton.stopLoading()
    Toast.makeText(fragment.requireContext(),
      "گروه با موفقیت ساخته شد",
      Toast.LENGTH_SHORT).show()

    // A default refresh model is sent as a JSON object on the "message" event. Any exception is
    // logged, not thrown.
    runWithExceptionLogging(fragment.logTag) {
      fragment.socket = fragment.locationSocketManager.socket
      var model = ElviLixRefreshGroupModel()
      val json = model.toJsonString()
      val jsonObject = JSONObject(json)
      fragment.socket?.emit("message", jsonObject)
    }
  }
}
