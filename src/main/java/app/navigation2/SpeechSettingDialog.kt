/*
 * Shows the speech settings: an on/off switch and a choice of three voices. The caller passes the
 * current switch state and voice through the secondary constructor. onCreateView inflates the
 * binding, and onViewCreated copies both values into the switch and radio group and wires the
 * click, switch and radio listeners, each given this dialog. onStart sizes the window to full
 * width at the bottom of the screen.
 */
package app.navigation2

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import app.base.BaseDialogFragment
import app.binding.DialogSpeechSettingBinding
import app.click.ClickDispatcher
import app.sound.VoiceStyle

/**
 * The system recreates the dialog through the no-arg constructor, without its settings and
 * listener: it then closes.
 */
class SpeechSettingDialog() : BaseDialogFragment() {

    companion object {
        const val INITIAL_STATE = 0
    }

    var switchVoice = false
    lateinit var selectedVoice: VoiceStyle

    /**
     * selectedVoice is lateinit, so only instances built through this constructor have it set
     * before onViewCreated reads it.
     */
    constructor(vm: NavigationVM, switchVoice: Boolean, selectedVoice: VoiceStyle) : this() {
        this.switchVoice = switchVoice
        this.selectedVoice = selectedVoice
    }

    var listener: RouteCallbacks? = null
    var binding: DialogSpeechSettingBinding? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (savedInstanceState != null) dismiss()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // The binding lives between onCreateView and onDestroyView; the !! in onViewCreated relies
        // on this order.
        binding = DialogSpeechSettingBinding.inflate(inflater, container, false)
        return binding!!.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }


    override fun onStart() {
        super.onStart()

        // Runs on every start, so the window is sized to full width and anchored at the bottom
        // each time the dialog becomes visible.
        setupDialogWindow(RelativeLayout.LayoutParams.MATCH_PARENT, Gravity.BOTTOM)

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding!!.apply {

            switchStatus.isChecked = switchVoice
            // The when covers all three VoiceStyle values, so each voice maps to exactly one radio
            // button id.
            val selectedVoiceRgId = when (selectedVoice) {
                VoiceStyle.Mitra -> rdbMitra.id
                VoiceStyle.Khatoon -> rdbKhaton.id
                VoiceStyle.Shahrbanoo -> rdbShahrbanoo.id
            }
            rdGroup.check(selectedVoiceRgId)
            cdSettingSpeech2.setOnClickListener(ClickDispatcher(this@SpeechSettingDialog))


            switchStatus.setOnCheckedChangeListener(CheckChangeListener(this@SpeechSettingDialog))

            rdGroup.setOnCheckedChangeListener(RadioGroupListener(this@SpeechSettingDialog))
        }
    }
}
