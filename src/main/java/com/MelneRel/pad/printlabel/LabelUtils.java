package com.MelneRel.pad.printlabel;

import java.util.Vector;

/**
 * Helpers for the TSC label commands of {@link LabelCommand}.
 */
public class LabelUtils {

    /** On/off switches of the label printer's settings. */
    public enum ENABLE {
        OFF("OFF"), ON("ON");

        private final String value;

        ENABLE(String value) {
            this.value = value;
        }

        public String getValue() {
            return value;
        }
    }

    /**
     * Copies in order; a null element throws on unboxing.
     */
    public static byte[] ByteTo_byte(Vector<Byte> datas) {
        byte[] bytes = new byte[datas.size()];
        for (int i = 0; i < bytes.length; i++) {
            bytes[i] = datas.get(i);
        }
        return bytes;
    }
}
