/*
 * Starts StubServer, then sends two requests with a default OkHttpClient to the app's host names.
 * A login form posted over http must come back with IsSuccess true, and a certificate request over
 * https must be answered with 401.
 */
package com.MelneRel.stub.server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The setting the app's jobs rest on: its fixed http and https hosts reach the stand-in through the JVM's proxy. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class StubServerSettingTest {

    @Test
    public void appHostsAnswerOverHttpAndHttpsThroughTheProxy() throws Exception {
        // Started before the client is built, since both requests below need it answering.
        StubServer.start();
        OkHttpClient client = new OkHttpClient();
        FormBody login = new FormBody.Builder().add("UserName", "13800000001").add("UserPwd", "123456").build();
        try (Response response = client.newCall(new Request.Builder().url("http://api.shop.example/api/login").post(login).build()).execute()) {
            // Only the success flag in the response body is checked.
            assertTrue(response.body().string().contains("\"IsSuccess\":true"));
        }
        Request cert = new Request.Builder().url("https://api.shop.example/accexpert/appauc/got-cert?dom=0").build();
        try (Response response = client.newCall(cert).execute()) {
            assertEquals(401, response.code());
        }
    }
}
