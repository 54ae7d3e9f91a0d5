package app.elvilix.group

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.base.BaseDialogFragment
import app.binding.DialogShowMemberBinding
import app.image.loadMarkerImage
import me.unique.map.unique.data.model.MemberItem

/**
 * Top-anchored dialog showing a member's details; callback runs when chat is tapped.
 */
internal class MemberDialogFragment(private var member: MemberItem, private val callback: () -> Unit) : BaseDialogFragment() {
        companion object {
            const val DEFAULT_VALUE = 0
        }

        private var binding: DialogShowMemberBinding? = null

        override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
            val binding = DialogShowMemberBinding.inflate(inflater, container, false)
            this.binding = binding
            return binding.root
        }

        override fun onStart() {
            super.onStart()
            // Wraps its content height and sits at the top of the screen.
            setupDialogWindow(ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP)
        }

        override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
            super.onViewCreated(view, savedInstanceState)
            // onCreateView always sets binding before this runs.
            binding!!.let { b ->
                loadMarkerImage(member.photo ?: "", b.avatar)
                b.tvName.text = member.name
                b.tvCharge.text = "${member.charge} درصد"
                b.tvError.text = "${member.accuracy} متر"


                b.imgChat.setOnClickListener {
                    callback()
                }
            }
        }
    }
