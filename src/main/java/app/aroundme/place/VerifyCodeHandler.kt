/*
 * Success callback that publishes a received verify code to the view model's LiveData.
 */
package app.aroundme.place

import me.unique.map.unique.data.model.VerifyCode

class VerifyCodeHandler(
    private val viewModel: PlaceViewModel
) : (VerifyCode) -> Unit {
    
    override fun invoke(code: VerifyCode) {
        viewModel.verifyCodeLiveData.value = code
    }
}
