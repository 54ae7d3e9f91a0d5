/*
 * Displays one MemberItem in a dialog anchored at the top of the window and sized to wrap its
 * content. The secondary constructor fills member and callback before the framework runs onCreate,
 * onCreateView, onViewCreated and onStart in turn. onCreateView keeps the binding that
 * onViewCreated then fills with the avatar, name, charge and accuracy.
 */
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
 * Top-anchored dialog showing a member's details; callback runs when chat is tapped. The system
 * recreates it through the no-arg constructor, without member and callback: it then closes.
 */
internal class MemberDialogFragment() : BaseDialogFragment() {
        companion object {
            const val DEFAULT_VALUE = 0
        }

        private lateinit var member: MemberItem
        private lateinit var callback: () -> Unit

        constructor(member: MemberItem, callback: () -> Unit) : this() {
            this.member = member
            this.callback = callback
        }

        /**
         * Set in onCreateView; the !! in onViewCreated depends on that call coming first.
         */
        private var binding: DialogShowMemberBinding? = null

        override fun onCreate(savedInstanceState: Bundle?) {
            super.onCreate(savedInstanceState)
            // A non-null state marks a rebuilt instance whose lateinit fields were never set.
            if (savedInstanceState != null) dismiss()
        }

        override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
            val binding = DialogShowMemberBinding.inflate(inflater, container, false)
            this.binding = binding
            return binding.root
        }

        override fun onStart() {
            super.onStart()
            // Runs on each start, so the top placement and wrapped height are applied every time
            // the dialog is shown.
            setupDialogWindow(ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP)
        }

        override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
            super.onViewCreated(view, savedInstanceState)
            binding!!.let { b ->
                loadMarkerImage(member.photo ?: "", b.avatar)
                b.tvName.text = member.name
                // Charge is shown as a percentage, e.g. 80 becomes "80 درصد".
                b.tvCharge.text = "${member.charge} درصد"
                // Accuracy is shown in metres, e.g. 12.0 becomes "12.0 متر".
                b.tvError.text = "${member.accuracy} متر"


                // Each tap runs callback; the dialog itself is not closed here.
                b.imgChat.setOnClickListener {
                    callback()
                }
            }
        }
    }
