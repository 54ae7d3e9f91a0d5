/*
 * Displays one GroupMember in a dialog whose window is laid out by the base class's
 * setupBottomDialogWindow. The secondary constructor fills member and callback before the
 * framework's lifecycle calls. onCreateView stores the binding, onViewCreated fills the avatar,
 * name, charge and accuracy, and onStart applies the window layout.
 */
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
 * is tapped. The system recreates it through the no-arg constructor, without member and callback:
 * it then closes.
 */
internal class MemberInfoWindowFragment() : BaseDialogFragment() {
        companion object {
            const val DEFAULT_VALUE = 0
        }

        private lateinit var member: GroupMember
        private lateinit var callback: () -> Unit

        constructor(member: GroupMember, callback: () -> Unit) : this() {
            this.member = member
            this.callback = callback
        }

        /**
         * Held from onCreateView onward; the !! in onViewCreated depends on onCreateView running
         * first.
         */
        private var binding: LayoutInfoWindowElviLixBinding? = null

        override fun onCreate(savedInstanceState: Bundle?) {
            super.onCreate(savedInstanceState)
            // A restored state means member and callback were never set, so nothing should read
            // them.
            if (savedInstanceState != null) dismiss()
        }

        override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
            val binding = LayoutInfoWindowElviLixBinding.inflate(inflater, container, false)
            this.binding = binding
            return binding.root
        }

        override fun onStart() {
            super.onStart()
            setupBottomDialogWindow()
        }

        override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
            super.onViewCreated(view, savedInstanceState)
            binding!!.let { b ->
                loadMarkerImage(member.photo ?: "", b.avatar)
                b.tvName.text = member.name
                // Charge is shown as a percentage, e.g. 65 becomes "65 درصد".
                b.tvCharge.text = "${member.charge} درصد"
                // Accuracy is shown in metres, e.g. 15.0 becomes "15.0 متر".
                b.tvError.text = "${member.accuracy} متر"


                // Each tap on the chat icon runs callback; the dialog stays open.
                b.imgChat.setOnClickListener {
                    callback()
                }
            }
        }
    }
