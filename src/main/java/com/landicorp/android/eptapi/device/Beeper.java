/*
 * Plays and stops tones on a terminal beeper, choosing on each call between native JNI functions
 * and a BeepApi object. Every public method first calls hasBeeper, which reads a system property.
 * When that property is "1", the tone is set natively and native beep plays it; otherwise a new
 * BeepApi is created for the call. The native library is loaded in the static initializer, before
 * any native method can run.
 */
package com.landicorp.android.eptapi.device;

import com.landicorp.android.eptapi.device.beeper.BeepApi;
import com.landicorp.android.eptapi.service.SystemPropertiesManager;

public class Beeper {
	private static final int ERROR_NONE = 0;

	public static final int FREQUENCY_300 = 300;
	public static final int FREQUENCY_750 = 750;
	public static final int FREQUENCY_1000 = 1000;
	public static final int FREQUENCY_1500 = 1500;
	public static final int FREQUENCY_2000 = 2000;
	public static final int FREQUENCY_4000 = 4000;
	public static final int FREQUENCY_6000 = 6000;

	private static final int TONE_TYPE = 1;
	private static final String EPAY_BEEP_EXIST = "ro.epay.beep.exist";
	private static final String EXIST = "1";

	/**
	 * 播放一段指定时间的声音
	 * 
	 * @param duration
	 *            时间，毫秒为单位
	 */
	public static void startBeep(int duration) {
	    if (hasBeeper()) {
	        // The one-argument form has no frequency parameter, so the native path always sets
	        // tone type 1 to 4000 Hz before beeping.
	        setBeepTone(TONE_TYPE, FREQUENCY_4000);
	        Beeper.beep(duration);
	    } else {
	        BeepApi api = new BeepApi();
	        api.beep(duration);
	    }
	}

	/**
	 * 播放一段指定时间的声音
	 * 
	 * @param frequency
	 *            蜂鸣频率，Hz为单位
	 * @param duration
	 *            时间，毫秒为单位
	 * @return 错误码，0 表示成功
	 */
	public static int startBeep(int frequency, int duration) {
	    int ret = ERROR_NONE;
		if (hasBeeper()) {
            // Only the native path can report an error; the BeepApi path leaves ret at ERROR_NONE
            // and returns 0.
            ret = setBeepTone(TONE_TYPE, frequency);
            Beeper.beep(duration);
        } else {
            BeepApi api = new BeepApi();
            api.beep(frequency, duration);
        }
		return ret;
	}

	/**
	 * 停止播放
	 */
	public static void stopBeep() {
	    if (hasBeeper()) {
	        // A duration of zero is what stops the sound on both paths.
	        beep(0);
		} else {
			BeepApi api = new BeepApi();
			api.beep(0L);
		}
	}

	private static boolean hasBeeper() {
	    boolean result = false;
	    // When the property is absent, the default "0" does not equal "1", so the BeepApi path is
	    // used.
	    String status = SystemPropertiesManager.getProperty(EPAY_BEEP_EXIST, "0");
	    if (EXIST.equals(status)) {
	        result = true;
	    }
	    return result;
	}

    private static native int setBeepTone(int beepNum, int value);

	private static native int enableBeep(int enabled);

	private static native void beep(int value);

	private Beeper() {

	}

	static {
		System.loadLibrary("eptand_jni");
	}
}
