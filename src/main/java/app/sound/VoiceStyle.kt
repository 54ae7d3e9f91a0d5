/*
 * The three selectable voices, each mapped to its own set of raw sounds.
 */
package app.sound

sealed class VoiceStyle {
    
    object Mitra : VoiceStyle()
    
    object Khatoon : VoiceStyle()
    
    object Shahrbanoo : VoiceStyle()
}
