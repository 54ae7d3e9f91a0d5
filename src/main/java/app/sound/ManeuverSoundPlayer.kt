/*
 * Plays spoken navigation prompts from a SoundPool in one of three voices. loadSounds unloads
 * every id loaded before, then loads the current voice's sounds: one maneuver sound per entry of
 * maneuverNames, in that array's order, plus depart, reroute and three distance cues. It runs on
 * construction and again whenever VoiceSwitchAction changes the voice. playSound plays a distance
 * cue chosen by instructionId, then finds the maneuver name's index in maneuverNames and plays the
 * sound at that same index, scheduled with a 2500 ms delay. The id lists are the state both
 * methods share, so the index order set in loadSounds is what playSound relies on.
 */
package app.sound

import android.content.Context
import android.media.AudioAttributes
import android.media.SoundPool
import android.util.Log
import app.image.AppUtils
import me.unique.map.unique.R

class ManeuverSoundPlayer(private val context: Context) {
   var enabled: kotlin.Boolean = true

   /**
    * Set to true when a ReadyAction built with this player is invoked.
    */
   var ready: kotlin.Boolean = false

   /**
    * Khatoon's distance cue ids, filled only while Khatoon is the loaded voice: index 0 holds the
    * 400 sound, 1 the 1000 sound and 2 the 1500 sound.
    */
   val khatoonDistanceIdList: java.util.ArrayList<kotlin.Int> = java.util.ArrayList<kotlin.Int>()

   /**
    * Mitra's distance cue ids, in the same 400, 1000, 1500 order, and empty unless Mitra is the
    * loaded voice.
    */
   val mitraDistanceIdList: java.util.ArrayList<kotlin.Int> = java.util.ArrayList<kotlin.Int>()

   var navigationActive = false

   /**
    * Holds one id per entry of maneuverNames for the current voice, at the same index, so
    * maneuverNames.indexOf(name) picks the matching sound.
    */
   val neshanSoundIdList: java.util.ArrayList<kotlin.Int> = java.util.ArrayList<kotlin.Int>()

   /**
    * Shahrbanoo's distance cue ids in the same order; Shahrbanoo is the starting voice, so this is
    * the list the constructor fills.
    */
   var shahrbanooDistanceIdList: java.util.ArrayList<kotlin.Int> = java.util.ArrayList<kotlin.Int>()
   
   /**
    * Kotlin runs initializers in declaration order, so this pool exists before init calls
    * loadSounds; VoiceSwitchAction later releases it and swaps in a pool with 30 streams instead
    * of 20.
    */
   var soundPool: SoundPool = SoundPool.Builder().setMaxStreams(20).setAudioAttributes(
      AudioAttributes.Builder().setUsage(AudioAttributes.USAGE_ASSISTANCE_NAVIGATION_GUIDANCE).build()
   ).build()


   /**
    * Every voice branch in loadSounds overwrites this and rerouteSoundId, so they are 0 only
    * before the first load.
    */
   var departSoundId :Int=0
   var rerouteSoundId :Int=0
   private var goodTripSoundId :Int=0
   var arrivalPlayed = false
   var routeStarted = false
   /**
    * Selects the resource branch in loadSounds and the distance list in playSound; assigning it
    * does not reload anything, which is why VoiceSwitchAction calls loadSounds right after setting
    * it.
    */
   var voiceStyle: VoiceStyle = VoiceStyle.Shahrbanoo

   var soundsMuted = false

   /**
    * Loads the Shahrbanoo sounds once on construction; this block must stay below the soundPool
    * and list initializers it uses.
    */
   init {
      loadSounds()
   }

   // Loads the maneuver, distance and prompt sounds of the current voice into the pool
   fun loadSounds(){

      (neshanSoundIdList + khatoonDistanceIdList + mitraDistanceIdList + shahrbanooDistanceIdList).forEach { soundPool.unload(it) }
      // Ids that are still 0 were never loaded and are skipped; the lists are cleared only after
      // this, so their old ids can still be unloaded.
      listOf(departSoundId, rerouteSoundId, goodTripSoundId).forEach { if (it != 0) soundPool.unload(it) }
      // Reset before loading, so after a switch to Khatoon the next reload does not unload the
      // earlier voice's good-trip id a second time.
      goodTripSoundId = 0
      neshanSoundIdList.clear()
      khatoonDistanceIdList.clear()
      mitraDistanceIdList.clear()
      shahrbanooDistanceIdList.clear()
      // Walks maneuverNames in order, so neshanSoundIdList ends with 11 ids aligned to its
      // indices; "depart" has no case in any voice and falls to the else branch, loading
      // shahrbanoo_straight.
      maneuverNames.forEach {
                  val id= when(voiceStyle) {
                     VoiceStyle.Khatoon -> {
                        when (it) {
                           "right" -> R.raw.khatoon_turn_right
                           "left" -> R.raw.khatoon_turn_left
                           "sharp-right" -> R.raw.khatoon_turn_right
                           "sharp-left" -> R.raw.khatoon_turn_left
                           "slight-right" -> R.raw.khatoon_turn_slight_right
                           "slight-left" -> R.raw.khatoon_turn_slight_left
                           "uturn" -> R.raw.khatoon_uturn
                           "exit-rotary" -> R.raw.khatoon_exit_roundabout
                           "arrive" -> R.raw.khatoon_arrived
                           "straight" -> R.raw.khatoon_keep_going
                           else -> R.raw.shahrbanoo_straight
                        }

                     }

                     VoiceStyle.Mitra -> {
                        when (it) {
                           "right" -> R.raw.mitra_right
                           "left" -> R.raw.mitra_left
                           "sharp-left" -> R.raw.mitra_left

                           "sharp-right" -> R.raw.mitra_right
                           "slight-right" -> R.raw.mitra_slight_right
                           "slight-left" -> R.raw.mitra_slight_left
                           "uturn" -> R.raw.mitra_uturn
                           "exit-rotary" -> R.raw.mitra_exit_rotary
                           "arrive" -> R.raw.mitra_arrived
                           "straight" -> R.raw.mitra_straight
                           else -> R.raw.shahrbanoo_straight
                        }
                     }

                     VoiceStyle.Shahrbanoo -> {
                        when (it) {
                           "right" -> R.raw.shahrbanoo_right
                           "left" -> R.raw.shahrbanoo_left
                           "sharp-left" -> R.raw.shahrbanoo_left

                           "sharp-right" -> R.raw.shahrbanoo_right
                           "slight-right" -> R.raw.shahrbanoo_slight_right
                           "slight-left" -> R.raw.shahrbanoo_slight_left
                           "uturn" -> R.raw.shahrbanoo_uturn
                           "exit-rotary" -> R.raw.shahrbanoo_exit_rotary
                           "arrive" -> R.raw.shahrbanoo_arrived
                           "straight" -> R.raw.shahrbanoo_straight
                           else -> R.raw.shahrbanoo_straight
                        }
                     }

                  }
         // SoundPool.load returns at once and decodes in the background, so an id may not be
         // playable right after this call.
         neshanSoundIdList.add(soundPool.load(context, id, 1))
      }
      // The three distance ids are added in 400, 1000, 1500 order, which is the index order
      // playSound expects from instructionId.
      when (voiceStyle) {
         VoiceStyle.Shahrbanoo -> {
            // The good-trip sound id is kept only for unloading, and Khatoon loads no good-trip sound.
            goodTripSoundId = soundPool.load(context, R.raw.shahrbanoo_good_trip, 1)
            departSoundId = soundPool.load(context, R.raw.shahrbanoo_depart, 1)
            rerouteSoundId = soundPool.load(context, R.raw.shahrbanoo_reroute, 1)
            shahrbanooDistanceIdList.add(soundPool.load(context, R.raw.shahrbanoo_400, 1))
            shahrbanooDistanceIdList.add(soundPool.load(context, R.raw.shahrbanoo_1000, 1))
            shahrbanooDistanceIdList.add(soundPool.load(context, R.raw.shahrbanoo_1500, 1))
         }

         VoiceStyle.Mitra -> {
            goodTripSoundId = soundPool.load(context, R.raw.mitra_good_trip, 1)
            departSoundId = soundPool.load(context, R.raw.mitra_depart, 1)
            rerouteSoundId = soundPool.load(context, R.raw.mitra_reroute, 1)
            mitraDistanceIdList.add(soundPool.load(context, R.raw.mitra_400, 1))
            mitraDistanceIdList.add(soundPool.load(context, R.raw.mitra_1000, 1))
            mitraDistanceIdList.add(soundPool.load(context, R.raw.mitra_1500, 1))
         }

         VoiceStyle.Khatoon -> {
            departSoundId = soundPool.load(context, R.raw.khatoon_head, 1)
            rerouteSoundId = soundPool.load(context, R.raw.khatoon_reroute, 1)
            khatoonDistanceIdList.add(soundPool.load(context, R.raw.khatoon_400, 1))
            khatoonDistanceIdList.add(soundPool.load(context, R.raw.khatoon_1000, 1))
            khatoonDistanceIdList.add(soundPool.load(context, R.raw.khatoon_1500, 1))
         }
      }

   }
   
   /**
    * instructionId 0, 1 or 2 plays the 400, 1000 or 1500 cue of the current voice, while a
    * negative value skips the cue and only the maneuver is announced; maneuverName must match an
    * entry of maneuverNames exactly.
    */
   fun playSound(instructionId: kotlin.Int, maneuverName: kotlin.String) {
      if(instructionId > -1) {

         when(voiceStyle){
            VoiceStyle.Shahrbanoo ->{
               if(shahrbanooDistanceIdList.size>0) {

                  Log.i("TAG", "playSound: instructionId "+instructionId )
                  // Full volume on both channels, priority 1, no loop, normal rate.
                  soundPool.play(shahrbanooDistanceIdList[instructionId ], 1.0f, 1.0f, 1, 0, 1.0f)
               }
            }
            
            VoiceStyle.Mitra ->{
               if(mitraDistanceIdList.size>0) {
                  soundPool.play(mitraDistanceIdList[instructionId], 1.0f, 1.0f, 1, 0, 1.0f)
               }
            }
            
            VoiceStyle.Khatoon ->{
               if(khatoonDistanceIdList.size >0) {
                  soundPool.play(khatoonDistanceIdList[instructionId], 1.0f, 1.0f, 1, 0, 1.0f)
               }
            }
         }

      }
      
      
      // For example "uturn" gives 6, so neshanSoundIdList[6] is played; a name not in the array
      // gives -1 and nothing further plays.
      val maneuverIndex = maneuverNames.indexOf(maneuverName)
      
      
      // The maneuver announcement follows the distance cue after a delay
      if(maneuverIndex>-1  && neshanSoundIdList.size>maneuverIndex)
         
         // The lambda reads soundPool and neshanSoundIdList when it runs, not when it is
         // scheduled; only maneuverIndex and maneuverName are fixed now.
         AppUtils.runDelayed(2500L){
               soundPool.play(neshanSoundIdList[maneuverIndex], 1.0f, 1.0f, 1, 0, 1.0f)
               Log.i("TAG", "playSound: 11 maneuver "+maneuverName )

         }
      
   }
   
   
   companion object {
      /**
       * Order matters: loadSounds fills neshanSoundIdList in this order and playSound maps names
       * to it with indexOf, so reordering or reassigning the array without a reload plays the
       * wrong sounds; it is shared by every instance.
       */
      var maneuverNames: kotlin.Array<kotlin.String> = arrayOf<kotlin.String>("right", "left", "sharp-left", "sharp-right", "slight-left", "slight-right", "uturn", "straight", "exit-rotary", "depart", "arrive")
   }
}
