/*
 * Deletes a group through wayService inside the view model's scope and reports the outcome as an
 * event. A 2xx response posts Success; any other response posts ErrorMessage with the error body
 * text and HTTP code.
 */
package elvilix

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import me.unique.map.unique.data.model.ResultError

fun ElviLixListVM.deleteGroup(groupId: Int) = viewModelScope.launch {
  withContext(Dispatchers.Main) {
    try {
      val deleteGroup = wayService.deleteGroup(
        groupId,
      )
      if (deleteGroup.isSuccessful) {
        events.postValue(ElviLixListVM.Event.Success)
      } else {
        // A missing error body becomes an empty message.
        val errorText = deleteGroup.errorBody()?.string().orEmpty()
        ResultError(
          errorText,
          deleteGroup.code(),
        )
        events.postValue(
          ElviLixListVM.Event.ErrorMessage(errorText,
            deleteGroup.code())
        )
      }
    } catch (e: Throwable) {
      // Exceptions thrown by the call, such as network failures, go to handleApiError with no
      // callback.
      handleApiError(e, null)
    }
  }
}
