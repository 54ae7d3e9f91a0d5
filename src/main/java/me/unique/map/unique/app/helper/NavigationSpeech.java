/*
 * Speaks turn-by-turn prompts by playing raw audio clips through one MediaPlayer, which each
 * playback releases and replaces. checkDistance picks a distance band and plays that band's
 * distance clip. It then posts the maneuver clip on the Handler to start 200 ms after the distance
 * clip's duration; close to the turn only the maneuver clip plays. Per-band flags make each band
 * speak once until reset() clears them and cancels pending posts. The static speech flag is shared
 * by all instances and mutes checkDistance and begooStart, but not the greeting the constructor
 * plays.
 */
package me.unique.map.unique.app.helper;

import android.content.Context;
import android.media.MediaPlayer;
import android.os.Handler;
import androidx.annotation.RawRes;

import java.util.ArrayList;
import java.util.Collections;

import me.unique.map.unique.R;

public class NavigationSpeech {

    public static final String right = "right";
    public static final String uturn = "uturn";
    public static final String depart = "depart";
    public static final String arrive = "arrive";
    public static final String left = "left";
    public static final String straight = "straight";
    public static final String sharp_right = "sharp-right";
    public static final String sharp_left = "sharp-left";
    public static final String slight_left = "slight-left";
    public static final String slight_right = "slight-right";
    public static final String exit_rotary = "exit-rotary";

    /**
     * Maneuver names accepted by playWithInstruction. The constructor copies them into
     * maneuverList, so later edits to this public array only affect instances built afterwards.
     */
    public static String[] arr_maneuver_neshan = {right, left, sharp_left, sharp_right, slight_left, slight_right, uturn, straight, exit_rotary, depart, arrive};


    private static boolean speechEnabled = true;
    private final Context context;
    private final ArrayList<String> maneuverList;
    private boolean announced1500;
    private boolean announced1000;
    private boolean announced400;
    private boolean announced200;
    private boolean announced75;
    private boolean unusedFlag;
    private boolean announced800;
    /**
     * Created with the no-argument constructor, so it is tied to the Looper of the thread that
     * builds this object; that thread must have one.
     */
    private Handler handler;
    private MediaPlayer player;

    public NavigationSpeech(Context context) {
        this.context = context;
        handler = new Handler();
        // The greeting clip plays on construction whatever speechEnabled holds.
        playHead();
        maneuverList = new ArrayList<>();
        Collections.addAll(maneuverList, arr_maneuver_neshan);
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

        // Straight maneuvers are never announced, in any band.
        if (maneuver.equals(straight))
            return;


        // Both bounds are exclusive and the bands have gaps, so 1200 or exactly 900 match nothing
        // and stay silent. For example, 1000 falls in the second band and plays woman_1000, then
        // the maneuver clip. The flag is set even when playWithInstruction skipped an unlisted
        // maneuver, so that band stays spent until reset().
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
        } else if (distanceLimit < 75) {
            if (!announced75) {
                playInstruction(maneuver, distText);
                announced75 = true;
            }
        }

    }

    public static boolean isSpeechEnable() {
        return speechEnabled;
    }

    /**
     * Writes the static flag shared by every instance and shows a toast for the new state.
     */
    public static void setSpeechEnable(Context context, boolean speechEnable) {
        NavigationSpeech.speechEnabled = speechEnable;
        if (speechEnable) {
            Common.log_toast(context, "حالت سخنگو فعال شد");
        } else {
            Common.log_toast(context, "حالت سخنگو غیرفعال شد");
        }
    }

    private void playWithInstruction(@RawRes int rawLengthId, String maneuver, String distText) {

        // An unlisted maneuver, such as an empty string, produces no sound at all.
        if (!maneuverList.contains(maneuver))
            return;

        if (hasPlayer())
            player.release();
        final int maneuverId = getInstructionRes(maneuver, distText);
        int duration = 0;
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
     * Maps a maneuver name to its clip; distText is only logged. Names with no case, such as
     * depart, fall to the default keep-going clip.
     */
    private int getInstructionRes(String maneuver, String distText) {
        G.log("maneuver : " + maneuver + " instruction : " + distText);
        int resId;
        switch (maneuver) {
            case right:
                resId = R.raw.woman_turn_right;
                break;
            case left:
                resId = R.raw.woman_turn_left;
                break;
            case sharp_left:
                resId = R.raw.woman_turn_sharp_left;
                break;
            case sharp_right:
                resId = R.raw.woman_turn_sharp_right;
                break;
            case slight_left:
                resId = R.raw.woman_turn_slight_left;
                break;
            case slight_right:
                resId = R.raw.woman_turn_slight_right;
                break;
            case "uturn":
                resId = R.raw.woman_uturn;
                break;
            case exit_rotary:
                resId = R.raw.woman_exit_roundabout;
                break;
            case straight:
                resId = R.raw.woman_keep_going;
                break;
            case "arrive":
                resId = R.raw.woman_arrived;
                break;


            default:
                resId = R.raw.woman_keep_going;
                break;
        }
        return resId;
    }

    public void reset() {
        announced200 = false;
        announced400 = false;
        announced800 = false;
        announced1000 = false;
        announced1500 = false;
        announced75 = false;
        unusedFlag = false;
        // Drops any maneuver clip still queued by playWithInstruction so it cannot play after the
        // reset.
        handler.removeCallbacksAndMessages(null);
        if (hasPlayer())
            player.release();
    }

    /**
     * Replays the greeting clip and, unlike the constructor, honours speechEnabled.
     */
    public void begooStart() {
        if (!speechEnabled)
            return;

        if (hasPlayer())
            player.release();

        player = MediaPlayer.create(context, R.raw.woman_head);
        player.start();
    }

    private boolean hasPlayer() {
        return player != null;
    }

}
