/*
 * Shows the video list layout in a full-screen dialog. The view is inflated and bound in
 * onCreateView, and the window is stretched in onStart. onPause pauses the player's GL surface and
 * releases its player.
 */
package app.aroundme.place

import android.opengl.GLSurfaceView
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import me.unique.map.unique.R
import operators.DialogVideoListBinding

class VideoListDialogFragment : DialogFragment() {

    private var binding: DialogVideoListBinding? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        val inflate =
            inflater.inflate(R.layout.dialog_video_list, container, false)

        // The binding is held so that onPause can reach the player view.
        binding = DialogVideoListBinding.bind(inflate)

        return binding!!.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    override fun onPause() {
        super.onPause()
        // The surface is paused only when it is a GLSurfaceView, but the player is released on
        // every pause, so playing again needs a new player.
        binding!!.player.apply {
            if (videoSurfaceView is GLSurfaceView) {
                (videoSurfaceView as? GLSurfaceView)?.onPause()
            }
            player?.let { player ->
                player.release()
            }
        }
    }

    override fun onStart() {
        super.onStart()
        // The layout is set in onStart because the dialog and its window exist by then;
        // MATCH_PARENT in both directions fills the screen.
        dialog?.window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
    }
}
