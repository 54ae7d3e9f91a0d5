/*
 * Uses the same announcement scheme as the older speech helper, keyed to hyphenated maneuver names
 * such as turn-left, roundabout-right or end. checkDistance picks a distance band and, once per
 * band until reset(), plays a distance clip. The maneuver clip follows, posted on the Handler to
 * start 200 ms after the first clip's duration; below 100 only the maneuver clip plays. For
 * roundabouts the instruction text is parsed to choose a numbered exit clip. A single MediaPlayer
 * is released and replaced on each playback, and a static flag shared by all instances mutes
 * announcements.
 */
package me.unique.map.unique.app.helper;

import android.content.Context;
import android.media.MediaPlayer;
import android.os.Handler;
import androidx.annotation.RawRes;


import java.util.ArrayList;
import java.util.Collections;

import me.unique.map.unique.R;

public class NavigationSpeechV2 {

    public static boolean isSpeechEnable() {
        return speechEnabled;
    }

    /**
     * Writes the flag shared by all instances; unlike the older helper, no toast is shown.
     */
    public static void setSpeechEnable(boolean speechEnable) {
        NavigationSpeechV2.speechEnabled = speechEnable;
    }

    private static boolean speechEnabled = true;
    private final Context context;
    /**
     * Names accepted by playWithInstruction, which the constructor copies into maneuverList.
     * keep-going is absent, but checkDistance returns before that check for it.
     */
    private String[] maneuvers = new String[]{
            "turn-sharp-left", "turn-slight-right", "uturn-right",
            "merge", "roundabout-left", "roundabout-right", "turn-slight-left",
            "uturn-left", "turn-left", "ramp-right", "turn-right", "fork-right",
            "straight", "fork-left", "turn-sharp-right", "end", "start", "ramp-left"};
    private final ArrayList<String> maneuverList;
    private boolean announced1500;
    private boolean announced1000;
    private boolean announced400;
    private boolean announced200;
    private boolean announced100;
    private boolean unusedFlag;
    private boolean announced800;
    /**
     * Built with the no-argument constructor, so it is bound to the constructing thread's Looper
     * and needs one there.
     */
    private Handler handler;
    private MediaPlayer player;

    public NavigationSpeechV2(Context context) {
        this.context = context;
        handler = new Handler();
        // The greeting plays immediately, without checking speechEnabled.
        playHead();
        maneuverList = new ArrayList<>();
        Collections.addAll(maneuverList, maneuvers);
    }

    private void playHead() {
        if (hasPlayer())
            player.release();
        player = MediaPlayer.create(context, R.raw.woman_head);
        player.start();
    }

    public void checkDistance(int distanceLimit, String maneuver, String distText) {

        if (!speechEnabled)
            return;

        // keep-going is never spoken. straight, in contrast, passes through here and ends up
        // playing the keep-going clip.
        if (maneuver.equals("keep-going"))
            return;


        // For example, distance 800 matches the third band, plays woman_800 and sets announced800,
        // so later calls between 701 and 899 stay silent until reset(). Bounds are exclusive and
        // the bands leave gaps, so 1200, 600 or exactly 300 say nothing.
        if (distanceLimit < 1600 && distanceLimit > 1400) {
            if (!announced1500) {
                playWithInstruction(R.raw.woman_1500, maneuver, distText);
                announced1500 = true;
            }
        } else if (distanceLimit < 1100 && distanceLimit > 900) {
            if (!announced1000) {
                playWithInstruction(R.raw.woman_1000, maneuver, distText);
                announced1000 = true;
            }
        } else if (distanceLimit < 900 && distanceLimit > 700) {
            if (!announced800) {
                playWithInstruction(R.raw.woman_800, maneuver, distText);
                announced800 = true;
            }
        } else if (distanceLimit < 500 && distanceLimit > 300) {
            if (!announced400) {
                playWithInstruction(R.raw.woman_400, maneuver, distText);
                announced400 = true;
            }
        } else if (distanceLimit < 250 && distanceLimit > 150) {
            if (!announced200) {
                playWithInstruction(R.raw.woman_200, maneuver, distText);
                announced200 = true;
            }
        } else if (distanceLimit < 100) {
            if (!announced100) {
                playInstruction(maneuver, distText);
                announced100 = true;
            }
        }

    }

    private void playWithInstruction(@RawRes int rawLengthId, String maneuver, String distText) {

        // A maneuver outside the list produces no sound, yet checkDistance still marks that band
        // as announced.
        if (!maneuverList.contains(maneuver))
            return;

        if (hasPlayer())
            player.release();
        final int maneuverId = getInstructionRes(maneuver, distText);
        int duration = 0;
        // For start, no distance clip plays and duration stays 0, so the greeting clip chosen by
        // getInstructionRes plays after 200 ms.
        if (!maneuver.equals("start")) {
            player = MediaPlayer.create(context, rawLengthId);
            player.start();
            duration = player.getDuration();
        }

        // play the maneuver sound once the distance sound has finished
        handler.postDelayed(() -> {
            if (hasPlayer())
                player.release();
            player = MediaPlayer.create(context, maneuverId);
            player.start();
        }, duration + 200);
    }

    private void playInstruction(String maneuver, String distText) {

        if (hasPlayer())
            player.release();

        player = MediaPlayer.create(context, getInstructionRes(maneuver, distText));
        player.start();
    }

    /**
     * Returns the raw clip for a maneuver name. distText matters only for the two roundabout
     * cases, and unknown names fall to the keep-going clip.
     */
    private int getInstructionRes(String maneuver, String distText) {
        G.log("maneuver : " + maneuver + " instruction : " + distText);
        int resId;
        switch (maneuver) {
            case "turn-left":
                resId = R.raw.woman_turn_left;
                break;
            case "turn-right":
                resId = R.raw.woman_turn_right;
                break;

            case "turn-sharp-left":
                resId = R.raw.woman_turn_sharp_left;
                break;
            case "turn-sharp-right":
                resId = R.raw.woman_turn_sharp_right;
                break;
            case "turn-slight-left":
                resId = R.raw.woman_turn_slight_left;
                break;
            case "turn-slight-right":
                resId = R.raw.woman_turn_slight_right;
                break;

            // Takes the text after the first exit word up to the next </b> and strips <b> tags. It
            // then tests the ordinal words in order, so the first match picks exit clip 1 through
            // 7; if none matches, the generic roundabout clip is used. If the exit word is
            // missing, split leaves one element and index 1 throws; a null distText throws too,
            // and the catch turns both into the generic clip.
            case "roundabout-left":
                // pick the exit number from the instruction text
                try {
                    G.log(distText.split("خروجی")[1].split("</b>")[0]);
                    String ins = distText.split("خروجی")[1].split("</b>")[0].replace("<b>","").replace("</b>","");
                    G.log("ins ::: w" + ins);
                    if(ins.contains("اول"))
                        resId = R.raw.woman_exit_roundabout_1;
                    else if(ins.contains("دوم"))
                        resId = R.raw.woman_exit_roundabout_2;
                    else if(ins.contains("سوم"))
                        resId = R.raw.woman_exit_roundabout_3;
                    else if(ins.contains("چهارم"))
                        resId = R.raw.woman_exit_roundabout_4;
                    else if(ins.contains("پنجم"))
                        resId = R.raw.woman_exit_roundabout_5;
                    else if(ins.contains("ششم"))
                        resId = R.raw.woman_exit_roundabout_6;
                    else if(ins.contains("هفتم"))
                        resId = R.raw.woman_exit_roundabout_7;


                    else
                        resId = R.raw.woman_roundabout;
                } catch (Exception e) {
                    resId = R.raw.woman_roundabout;
                    e.printStackTrace();
                }
                break;
            // Parses exactly as roundabout-left does, so both directions share the numbered exit
            // clips.
            case "roundabout-right":
                try {
                    G.log(distText.split("خروجی")[1].split("</b>")[0]);
                    String ins = distText.split("خروجی")[1].split("</b>")[0].replace("<b>","").replace("</b>","");
                    G.log("ins ::: w" + ins);
                    if(ins.contains("اول"))
                        resId = R.raw.woman_exit_roundabout_1;
                    else if(ins.contains("دوم"))
                        resId = R.raw.woman_exit_roundabout_2;
                    else if(ins.contains("سوم"))
                        resId = R.raw.woman_exit_roundabout_3;
                    else if(ins.contains("چهارم"))
                        resId = R.raw.woman_exit_roundabout_4;
                    else if(ins.contains("پنجم"))
                        resId = R.raw.woman_exit_roundabout_5;
                    else if(ins.contains("ششم"))
                        resId = R.raw.woman_exit_roundabout_6;
                    else if(ins.contains("هفتم"))
                        resId = R.raw.woman_exit_roundabout_7;


                    else
                        resId = R.raw.woman_roundabout;
                } catch (Exception e) {
                    resId = R.raw.woman_roundabout;
                    e.printStackTrace();
                }break;

            // Both U-turn directions share one clip.
            case "uturn-right":
                resId = R.raw.woman_uturn;
                break;
            case "uturn-left":
                resId = R.raw.woman_uturn;
                break;
            case "merge":
                resId = R.raw.woman_merge;
                break;

            case "ramp-right":
                resId = R.raw.woman_ramp_right;
                break;
            case "ramp-left":
                resId = R.raw.woman_ramp_left;
                break;

            case "fork-right":
                resId = R.raw.woman_fork_right;
                break;
            case "fork-left":
                resId = R.raw.woman_fork_left;
                break;

            case "straight":
                resId = R.raw.woman_keep_going;
                break;


            // start reuses the greeting clip.
            case "start":
                resId = R.raw.woman_head;
                break;
            case "end":
                resId = R.raw.woman_arrived;
                break;
            case "keep-going":
                resId = R.raw.woman_keep_going;
                break;
            default:
                resId = R.raw.woman_keep_going;
                break;
        }
        return resId;
    }

    /**
     * Clears every band flag and releases the player. Tasks already posted on the handler stay
     * queued, so a maneuver clip posted earlier still plays when its delay ends.
     */
    public void reset() {
        announced200 = false;
        announced400 = false;
        announced800 = false;
        announced1000 = false;
        announced1500 = false;
        announced100 = false;
        unusedFlag = false;
        if (hasPlayer())
            player.release();
    }

    private boolean hasPlayer() {
        return player != null;
    }

    /**
     * Replays the greeting clip, but only while speech is enabled.
     */
    public void begooStart() {
        if (!speechEnabled)
            return;

        if (hasPlayer())
            player.release();

        player = MediaPlayer.create(context, R.raw.woman_head);
        player.start();
    }

}
