package me.unique.map.unique.utils

/**
 * The two tones app/image/IntentHelper.playSound plays: Short (start) and Long (stop). Recording
 * screens name them PLAY and STOP.
 */
enum class SoundType {
    Short, Long;

    companion object {
        @JvmField val PLAY = Short
        @JvmField val STOP = Long
    }
}
