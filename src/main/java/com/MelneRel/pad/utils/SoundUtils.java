/*
 * Plays short clips through one static SoundPool, mainly to speak a money amount written as digits
 * and Chinese unit characters. init loads each clip and stores its SoundPool id in soundIds under
 * a fixed key. get turns one character of an amount into such a key, and player plays the clip for
 * a key and remembers the stream so pause can stop it. playMoneyClick and playBeepSound call init
 * themselves while the pool is null; player and pause assume it has already run.
 */
package com.MelneRel.pad.utils;

import android.content.Context;
import android.media.AudioManager;
import android.media.SoundPool;
import android.util.SparseIntArray;

import com.MelneRel.pad.R;
import com.blankj.utilcode.util.EmptyUtils;

public class SoundUtils {
    private static SoundPool soundPool;
    private static SparseIntArray soundIds;
    /**
     * Stream id of the last clip started by player: -1 before the first play, and 0 after a play
     * that failed.
     */
    private static int streamID = -1;
    /**
     * True from a call to player until pause stops that stream.
     */
    private static boolean disPlayer = false;
    public static void init(final Context c) {
        if (soundPool == null) {
            // Up to 10 clips can sound at once, on the music stream; the final 0 is the default
            // quality value.
            soundPool = new SoundPool(10, AudioManager.STREAM_MUSIC, 0);
            soundIds = new SparseIntArray();

            // Keys 0 to 9 hold the digit clips. SoundPool loads clips asynchronously, so a play
            // right after init may find a clip not yet ready.
            soundIds.put(0, soundPool.load(c, R.raw.m_zero, 1));
            soundIds.put(1, soundPool.load(c, R.raw.m1, 1));
            soundIds.put(2, soundPool.load(c, R.raw.m2, 1));
            soundIds.put(3, soundPool.load(c, R.raw.m3, 1));
            soundIds.put(4, soundPool.load(c, R.raw.m4, 1));
            soundIds.put(5, soundPool.load(c, R.raw.m5, 1));
            soundIds.put(6, soundPool.load(c, R.raw.m6, 1));
            soundIds.put(7, soundPool.load(c, R.raw.m7, 1));
            soundIds.put(8, soundPool.load(c, R.raw.m8, 1));
            soundIds.put(9, soundPool.load(c, R.raw.m9, 1));

            // Keys 10 and 11 match what get returns for 拾 and 点, and key 12 is the clip played
            // before an amount.
            soundIds.put(11, soundPool.load(c, R.raw.m_d, 1));
            soundIds.put(12, soundPool.load(c, R.raw.sales_success, 1));
            soundIds.put(10, soundPool.load(c, R.raw.m_ten, 1));

            // Keys 100, 1000, 10000 and 100002 match get's results for 佰, 仟, 万 and 元. Key 100003
            // is played only when the whole string is "100003".
            soundIds.put(100, soundPool.load(c, R.raw.m_b, 1));
            soundIds.put(1000, soundPool.load(c, R.raw.m_q, 1));
            soundIds.put(10000, soundPool.load(c, R.raw.m_w, 1));
            soundIds.put(100002, soundPool.load(c, R.raw.m_y, 1));
            soundIds.put(100003, soundPool.load(c, R.raw.new_order, 1));
        }

        // The load-complete listener is set on every init call but has an empty body, so nothing
        // reports when clips become playable.
        soundPool.setOnLoadCompleteListener(new SoundPool.OnLoadCompleteListener() {
            @Override
            public void onLoadComplete(SoundPool soundPool, int sampleId, int status) {
            }
        });
    }

    /**
     * s must not be null: the split below runs on the caller's thread and would throw there.
     */
    public static void playMoneyClick(final Context c, final String s) {

        if (soundPool == null) {
            init(c);
        }
        s.split("");

        // Each call starts its own thread, so an amount requested while another is still being
        // spoken plays interleaved with it.
        new Thread(new Runnable() {
            @Override
            public void run() {
                // The exact string "100003" plays the single clip under that key instead of being
                // read character by character.
                if (EmptyUtils.isNotEmpty(s) && "100003".equals(s)) {
                    player(100003);
                } else {
                    // Depending on the Java version, split("") may or may not give a leading empty
                    // string, so the block below adds one when it is missing and index 0 is always
                    // the empty marker. Example: "12点5元" becomes ["", "1", "2", "点", "5", "元"],
                    // and "" stays [""].
                    String[] all = s.split("");
                    if (all.length == 0 || !all[0].isEmpty()) {
                        String[] withLead = new String[all.length + 1];
                        withLead[0] = "";
                        System.arraycopy(all, 0, withLead, 1, all.length);
                        all = withLead;
                    }
                    for (int i = 0; i < all.length; i++) {
                        // Index 0 plays clip 12 and waits 1500 ms, and each later element plays
                        // its key from get and waits 350 ms. For the example this takes about 1500
                        // + 5 × 350 = 3250 ms.
                        if (EmptyUtils.isEmpty(all[i]) && i == 0) {
                            player(12);
                            try {
                                Thread.sleep(1500);
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                        } else {
                            player(get(all[i]));
                            try {
                                Thread.sleep(350);
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }
            }
        }).start();
    }

    public static void playBeepSound(final Context c) {
        if (soundPool == null) {
            init(c);
        }
        // Plays the clip under key 100 once, at full left and right volume, priority 1, no loop
        // and normal rate. Unlike player, it does not record the stream, so pause cannot stop it.
        soundPool.play(soundIds.get(100, 0), 1, 1, 1, 0, 1);
    }

    public static void player(int soundId) {

        // init must have run first. soundIds.get falls back to sound id 0 for any key that init
        // never filled.
        streamID = soundPool.play(soundIds.get(soundId, 0), 1, 1, 1, 0, 1);
        disPlayer = true;
    }

    public static void pause() {
        // Stops only the most recent stream started by player, and skips the stop when that play
        // returned 0.
        if(streamID!=0 && disPlayer)
        {
            soundPool.stop(streamID);
            disPlayer = false;
        }
    }

    /**
     * An instance method, unlike the rest of the class. init sets soundIds and soundPool together,
     * so the null check on soundIds also covers soundPool. autoPause pauses every active stream of
     * the pool.
     */
    public void autoPause() {
        if (soundIds != null) {
            soundPool.autoPause();
        }
    }

    private static void autoResume() {
        soundPool.autoResume();
    }

    /**
     * Returns the soundIds key for one character of an amount; any character not listed, including
     * the empty string, yields -1.
     */
    private static int get(String id) {

        int souid = -1;

        switch (id) {
            case "0":
                souid = 0;
                break;
            case "1":
                souid = 1;
                break;
            case "2":
                souid = 2;
                break;
            case "3":
                souid = 3;
                break;
            case "4":
                souid = 4;
                break;
            case "5":
                souid = 5;
                break;
            case "6":
                souid = 6;
                break;
            case "7":
                souid = 7;
                break;
            case "8":
                souid = 8;
                break;
            case "9":
                souid = 9;
                break;
            case "点":
                souid = 11;
                break;
            case "拾":
                souid = 10;
                break;
            case "佰":
                souid = 100;
                break;
            case "仟":
                souid = 1000;
                break;
            case "万":
                souid = 10000;
                break;
            case "亿":
                souid = 100001;
                break;
            case "元":
                souid = 100002;
                break;
        }
        return souid;
    }
}
