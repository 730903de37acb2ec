/*
 * Reads and writes settings in one private SharedPreferences file: an ad click count, a global
 * always-start flag, and a played flag and last position for each video. Per-video keys are built
 * by appending the video path to a fixed prefix. Each setter uses commit, which writes
 * synchronously, so the value is stored by the time the setter returns.
 */
package com.fenrolia.newvideopalyer.player.Widgets;

import android.content.Context;
import android.content.SharedPreferences;

public class Preferance {

    public static SharedPreferences getPreferanse(Context context) {
        return context.getSharedPreferences("VIDEOPLAYERS", Context.MODE_PRIVATE);
    }

    public static void saveAdsClickCount(Context context, int count) {
        SharedPreferences.Editor editor = getPreferanse(context).edit();
        editor.putInt("adsclickecountvideo", count);
        editor.commit();
    }


    public static int getAdsClickCount(Context context) {
        // Returns 0 until a count has been saved.
        return getPreferanse(context).getInt("adsclickecountvideo", 0);
    }

    public static void setIsPlayVideo(Context context, Boolean isPlay,String videoPath) {
        SharedPreferences.Editor editor = getPreferanse(context).edit();
        // Because the path is part of the key, each video keeps its own flag.
        editor.putBoolean("isplay"+videoPath, isPlay);
        editor.commit();
    }

    public static boolean getIsPalayVideo(Context context,String videoPath) {
        // A path that was never marked reads as false.
        return getPreferanse(context).getBoolean("isplay"+videoPath, false);
    }

    public static void setVideoLastPlayTrack(Context context, long lastPlayTrack,String videoPath){
        SharedPreferences.Editor editor = getPreferanse(context).edit();
        editor.putLong("lptrack"+videoPath, lastPlayTrack);
        editor.commit();

    }

    public static long getVideoLastPlayTrack(Context context,String videoPath) {
        // Returns -1 when no position was saved for this path, so callers can tell an unplayed
        // video from a saved position of 0.
        return getPreferanse(context).getLong("lptrack"+videoPath, -1);
    }

    public static void saveAlwaseStartTrack(Context context, boolean isEnable) {
        SharedPreferences.Editor editor = getPreferanse(context).edit();
        editor.putBoolean("AlwaseStartTrack", isEnable);
        editor.commit();
    }

    public static boolean getAlwaseStartTrack(Context context) {
        // Returns false until saveAlwaseStartTrack stores a value.
        return getPreferanse(context).getBoolean("AlwaseStartTrack",false);
    }
}
