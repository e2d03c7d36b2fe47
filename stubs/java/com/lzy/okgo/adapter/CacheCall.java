// Stand-in for OkGo 3 (com.lzy.okgo): runs one request on a worker thread (cache, network with retries, conversion) and delivers its callbacks on the main thread.
package com.lzy.okgo.adapter;

import android.os.Looper;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.callback.Callback;
import com.lzy.okgo.db.DBHelper;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.base.Request;
import com.lzy.okgo.utils.HttpUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Protocol;
import okhttp3.ResponseBody;

public final class CacheCall<T> implements Runnable {
    private static final List<CacheCall<?>> RUNNING = new ArrayList<>();

    private final Request<T, ?> request;
    private final okhttp3.Request httpRequest;
    private final Callback<T> callback;
    private final OkHttpClient client = OkGo.getInstance().getOkHttpClient();
    private volatile boolean canceled;
    private volatile Call rawCall;

    public CacheCall(Request<T, ?> request, okhttp3.Request httpRequest, Callback<T> callback) {
        this.request = request;
        this.httpRequest = httpRequest;
        this.callback = callback;
    }

    public static void cancelTag(Object tag) {
        synchronized (RUNNING) {
            for (CacheCall<?> call : RUNNING) {
                if (tag != null && tag.equals(call.request.getTag())) {
                    call.canceled = true;
                    Call raw = call.rawCall;
                    if (raw != null) {
                        raw.cancel();
                    }
                }
            }
        }
    }

    /**
     * Starts the request in the background and reports to the callback given to the constructor.
     * In OkGo 3, execute() with no arguments runs the request synchronously and returns the
     * Response, and only execute(Callback) is asynchronous.
     */
    public void execute() {
        synchronized (RUNNING) {
            RUNNING.add(this);
        }
        Runnable start = new Runnable() {
            @Override
            public void run() {
                callback.onStart(request);
            }
        };
        if (Looper.myLooper() == Looper.getMainLooper()) {
            start.run();
        } else {
            HttpUtils.runOnUiThread(start);
        }
        client.dispatcher().executorService().execute(this);
    }

    @Override
    public void run() {
        try {
            DBHelper cache = request.getCacheMode() == CacheMode.FIRST_CACHE_THEN_REQUEST && OkGo.getInstance().getContext() != null
                    ? DBHelper.getInstance(OkGo.getInstance().getContext()) : null;
            String cacheKey = cache == null ? null : request.getCacheKey();
            if (cache != null) {
                deliverCache(cache.getCache(cacheKey, request.getCacheTime()));
            }
            okhttp3.Response raw;
            try {
                raw = executeWithRetry();
            } catch (IOException e) {
                deliver(false, Response.<T>error(null, e));
                return;
            }
            MediaType contentType = raw.body() == null ? null : raw.body().contentType();
            byte[] bytes;
            try {
                bytes = raw.body() == null ? new byte[0] : raw.body().bytes();
            } catch (IOException e) {
                deliver(false, Response.<T>error(raw, e));
                return;
            }
            T body;
            try {
                body = callback.convertResponse(withBody(raw, contentType, bytes));
            } catch (Throwable e) {
                deliver(false, Response.<T>error(withBody(raw, contentType, bytes), e));
                return;
            }
            if (cache != null && raw.isSuccessful()) {
                cache.putCache(cacheKey, contentType == null ? null : contentType.toString(), bytes);
            }
            deliver(false, Response.success(body, withBody(raw, contentType, bytes)));
        } finally {
            synchronized (RUNNING) {
                RUNNING.remove(this);
            }
            HttpUtils.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (!canceled) {
                        callback.onFinish();
                    }
                }
            });
        }
    }

    /** Converts the stored body like a fresh 200 response; a body that no longer converts is skipped. */
    private void deliverCache(Object[] stored) {
        if (stored == null || canceled) {
            return;
        }
        MediaType contentType = stored[0] == null ? null : MediaType.parse((String) stored[0]);
        okhttp3.Response cached = new okhttp3.Response.Builder().request(httpRequest).protocol(Protocol.HTTP_1_1)
                .code(200).message("OK").body(ResponseBody.create(contentType, (byte[]) stored[1])).build();
        try {
            deliver(true, Response.success(callback.convertResponse(cached), cached));
        } catch (Throwable ignored) {
        }
    }

    /** A network failure is tried again up to the retry count, unless canceled. */
    private okhttp3.Response executeWithRetry() throws IOException {
        int retries = 0;
        while (true) {
            Call call = client.newCall(httpRequest);
            rawCall = call;
            if (canceled) {
                call.cancel();
            }
            try {
                return call.execute();
            } catch (IOException e) {
                if (canceled || retries++ >= request.getRetryCount()) {
                    throw e;
                }
            }
        }
    }

    private static okhttp3.Response withBody(okhttp3.Response raw, MediaType contentType, byte[] bytes) {
        return raw.newBuilder().body(ResponseBody.create(contentType, bytes)).build();
    }

    private void deliver(final boolean fromCache, final Response<T> response) {
        HttpUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (canceled) {
                    return;
                }
                if (fromCache) {
                    callback.onCacheSuccess(response);
                } else if (response.getException() != null) {
                    callback.onError(response);
                } else {
                    callback.onSuccess(response);
                }
            }
        });
    }
}
