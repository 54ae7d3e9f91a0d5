package operators

import android.view.View
import androidx.viewbinding.ViewBinding
import com.google.android.exoplayer2.ui.PlayerView
import me.unique.map.unique.R

/**
 * View binding of layout dialog_video_list (what the view binding compiler would generate): the
 * player of VideoListDialogFragment.
 */
class DialogVideoListBinding(private val root: View, val player: PlayerView) : ViewBinding {
    override fun getRoot(): View = root

    companion object {
        @JvmStatic
        fun bind(view: View) = DialogVideoListBinding(view, view.findViewById(R.id.player))
    }
}
