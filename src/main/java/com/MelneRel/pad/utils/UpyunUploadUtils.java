/*
 * Uploads a file to the UpYun storage service through the library's form upload, passing the
 * caller's completion and progress listeners straight through.
 */
package com.MelneRel.pad.utils;

import com.MelneRel.pad.common.AppRunCache;
import com.upyun.library.common.UploadManager;
import com.upyun.library.listener.UpCompleteListener;
import com.upyun.library.listener.UpProgressListener;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

public class UpyunUploadUtils {

    public static final String UPYUN_SECRETKEY = "";

    public static void upload(String path, File file, UpCompleteListener upCompleteListener, UpProgressListener upProgressListener) {
        Map<String, Object> paramsMap = new HashMap<>();
        // The brace placeholders are filled in by the service, so files are stored under the given
        // path, the date and the current account id, and named by their MD5 and original suffix.
        paramsMap.put("save-key", "/" + path + "/{year}/{mon}/{day}/" + AppRunCache.getUserCacheData().getAccId() + "/{filemd5}{.suffix}");
        // Expiration is an absolute Unix time in seconds, here 50000 seconds (about 13.9 hours)
        // after now.
        paramsMap.put("expiration", (System.currentTimeMillis() / 1000L) + 50000L);// 过期时间 单位：秒
        paramsMap.put("bucket", "img-i200");// 空间名称
        UploadManager.getInstance().formUpload(file,
                paramsMap,
                UPYUN_SECRETKEY,
                upCompleteListener,
                upProgressListener);
    }
}
