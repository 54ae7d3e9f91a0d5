/*
 * Fragment that only inflates its fragment_sahel layout and returns it as its view.
 */
package me.unique.map.unique.screen.main.home

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import me.unique.map.unique.R
import elvilix.ElviLixListVM

class SahelFragment : Fragment() {

    /**
     * Scoped to the host activity, so other fragments of that activity get this same instance.
     */
    private val viewModel: ElviLixListVM by activityViewModels()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {

        // attachToRoot is false because the fragment manager adds the view to the container
        // itself.
        val v = inflater.inflate(R.layout.fragment_sahel, container, false)


        return v

    }


}
