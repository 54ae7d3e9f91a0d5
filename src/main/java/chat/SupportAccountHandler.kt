/*
 * Takes a fetched support account and sends its member out through the view model's selectedMember
 * event.
 */
package chat

import me.unique.map.unique.data.model.SupportAccountResponse

class SupportAccountHandler(private val viewModel: ChatViewModel) : (SupportAccountResponse) -> Unit {
    override fun invoke(account: SupportAccountResponse) {
        viewModel.selectedMember.send(account.member)
    }
}
