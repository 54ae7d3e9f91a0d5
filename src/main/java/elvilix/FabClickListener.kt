package elvilix

import android.view.View
import app.image.checkIfFragmentAttached
import app.navigation.SharedState
import me.unique.map.unique.screen.main.who_where.ElviLixListFragment

/**
 * The shared listener of the list's two buttons: 0 is add group, 1 is membership code. Without a
 * session it sends the user to sign in instead.
 */
class FabClickListener(private val fragment: ElviLixListFragment, private val which: Int) : View.OnClickListener {
    override fun onClick(v: View) {
        val signedIn = SharedState.token.isNotEmpty()
        when {
            !signedIn && which == 0 -> ElviLixListFragment.AddGroupSignInAction(fragment).invoke()
            !signedIn -> ElviLixListFragment.MembershipSignInAction(fragment).invoke()
            which == 0 -> fragment.checkIfFragmentAttached { ElviLixListFragment.AddGroupAction(fragment).invoke(this) }
            else -> fragment.checkIfFragmentAttached { ElviLixListFragment.MembershipCodeAction(fragment).invoke(this) }
        }
    }
}
