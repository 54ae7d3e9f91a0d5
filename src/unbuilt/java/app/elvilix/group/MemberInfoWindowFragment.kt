package app.elvilix.group

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.base.BaseDialogFragment
import app.binding.LayoutInfoWindowElviLixBinding
import app.image.loadMarkerImage
import me.unique.map.unique.data.model.GroupMember

/**
 * Shows one group member's avatar, name, charge and accuracy, and runs callback when the chat icon
 * is tapped.
 */
internal class MemberInfoWindowFragment(private var member: GroupMember, private val callback: () -> Unit) : BaseDialogFragment() {
        companion object {
            const val DEFAULT_VALUE = 0
        }

        private var binding: LayoutInfoWindowElviLixBinding? = null

        override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
            val binding = LayoutInfoWindowElviLixBinding.inflate(inflater, container, false)
            this.binding = binding
            return binding.root
        }

        override fun onStart() {
            // Window setup waits for onStart because the dialog's window is only ready after
            // super.onStart().
            super.onStart()
            setupBottomDialogWindow()
        }

        override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
            super.onViewCreated(view, savedInstanceState)
            // onCreateView always sets binding before this runs, so the non-null assertion holds
            // here.
            binding!!.let { b ->
                loadMarkerImage(member.photo ?: "", b.avatar)
                b.tvName.text = member.name
                // Charge and accuracy are shown as raw numbers followed by a unit suffix.
                b.tvCharge.text = "${member.charge} درصد"
                b.tvError.text = "${member.accuracy} متر"


                b.imgChat.setOnClickListener {
                    callback()
                }
            }
        }
    }
