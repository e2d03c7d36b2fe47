/*
 * Turns a string's UTF-8 bytes into a 32-character lowercase hex MD5 digest, with a helper that
 * converts bytes to hex.
 */
package com.garnonia.pos.aio.sdk;

import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Remark: md5加密工具类
 */
public class MD5Tools {
    /**
     * 获取加密字符串
     */
    public static String getMD5(String val) {
        String SALT_KEY = null;

        try {
            MessageDigest md5 = MessageDigest.getInstance("MD5");
            // A null val throws a NullPointerException here.
            md5.update(val.getBytes(Charset.forName("UTF-8")));
            SALT_KEY = bytesToHexString(md5.digest());
        } catch (NoSuchAlgorithmException e) {
            /**
             * 不支持MD5时，直接把原始字节转换成十六进制字符串
             */
            SALT_KEY = bytesToHexString(val.getBytes());
        }

        return SALT_KEY;
    }

    /**
     * 把byte[]数组转换成十六进制字符串表示形式
     */
    public static final String bytesToHexString(byte[] bArray) {
        StringBuffer sb = new StringBuffer(32);
        for (int i = 0; i < bArray.length; i++) {
            // Masking with 0xFF turns a signed byte into 0 to 255, and a single hex digit is
            // padded with a zero: byte -1 gives "ff" and byte 10 gives "0a".
            String sTemp = Integer.toHexString(0xFF & bArray[i]);
            if (sTemp.length() < 2)
                sb.append(0);
            sb.append(sTemp);
        }
        return sb.toString();
    }
}
