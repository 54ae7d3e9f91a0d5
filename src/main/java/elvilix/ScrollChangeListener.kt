package elvilix

import android.view.View
import app.binding.RecyclerFabBaseBinding

/** Shrinks the list's two buttons while the list scrolls down and extends them when it scrolls back up. */
class ScrollChangeListener(private val binding: RecyclerFabBaseBinding) : View.OnScrollChangeListener {
    override fun onScrollChange(v: View, scrollX: Int, scrollY: Int, oldScrollX: Int, oldScrollY: Int) {
        val down = binding.recyclerView.canScrollVertically(-1)
        if (down) {
            binding.fabPrimary.shrink()
            binding.fabSecondary.shrink()
        } else {
            binding.fabPrimary.extend()
            binding.fabSecondary.extend()
        }
    }
}
