// Stand-in for the UpYun Android SDK 2.0.x (com.upyun.library.common.UploadManager), not served; uploads with okhttp3.
package com.upyun.library.common;

import android.os.Handler;
import android.os.Looper;
import android.util.Base64;

import com.upyun.library.listener.UpCompleteListener;
import com.upyun.library.listener.UpProgressListener;

import org.json.JSONObject;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * UpYun's form upload: a multipart POST of the file with its policy (the parameters as base64
 * JSON) and the policy's signature to the bucket's address on the form API host.
 */
public class UploadManager {
    private static final String FORM_HOST = "https://v0.api.upyun.com";
    private static UploadManager instance;

    private final OkHttpClient client = new OkHttpClient();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static synchronized UploadManager getInstance() {
        if (instance == null) {
            instance = new UploadManager();
        }
        return instance;
    }

    /**
     * @param params policy parameters; "bucket" names the bucket
     * @param apiKey the bucket's form API secret, which signs the policy
     * @param completeListener told on the main thread whether the server took the file, with its reply
     * @param progressListener told on the main thread once the whole file has gone, or null
     */
    public void formUpload(final File file, Map<String, Object> params, String apiKey,
                           final UpCompleteListener completeListener, final UpProgressListener progressListener) {
        String policy = Base64.encodeToString(new JSONObject(params).toString().getBytes(StandardCharsets.UTF_8),
                Base64.NO_WRAP);
        RequestBody body = new MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart("policy", policy)
                .addFormDataPart("signature", md5(policy + "&" + apiKey))
                .addFormDataPart("file", file.getName(),
                        RequestBody.create(MediaType.parse("application/octet-stream"), file))
                .build();
        Request request = new Request.Builder().url(FORM_HOST + "/" + params.get("bucket")).post(body).build();
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                complete(completeListener, false, e.toString());
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String reply = response.body().string();
                // Progress comes once, after the server replied, as the file's length of its
                // length, while the UpYun SDK reports progress as the bytes are sent.
                if (progressListener != null) {
                    final long length = file.length();
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            progressListener.onRequestProgress(length, length);
                        }
                    });
                }
                complete(completeListener, response.isSuccessful(), reply);
            }
        });
    }

    private void complete(final UpCompleteListener listener, final boolean isSuccess, final String result) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                listener.onComplete(isSuccess, result);
            }
        });
    }

    private static String md5(String text) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8))) {
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
