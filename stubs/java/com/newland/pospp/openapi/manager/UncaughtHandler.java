// Stand-in for the Newland POS++ OpenAPI SDK (vendor code no registry serves), written from its callers.
package com.newland.pospp.openapi.manager;

import android.app.Application;
import android.util.Log;

import java.io.File;
import java.io.FileWriter;
import java.io.PrintWriter;

/**
 * Crash reporter installed by initCrashReport: writes the stack trace of an uncaught exception to
 * crash.log in the application's files directory, then hands the exception to the handler that was
 * installed before it.
 */
class UncaughtHandler implements Thread.UncaughtExceptionHandler {
    private final Application application;
    private final Thread.UncaughtExceptionHandler previous;

    UncaughtHandler(Application application) {
        this.application = application;
        this.previous = Thread.getDefaultUncaughtExceptionHandler();
    }

    @Override
    public void uncaughtException(Thread thread, Throwable throwable) {
        try (PrintWriter writer = new PrintWriter(new FileWriter(new File(application.getFilesDir(), "crash.log"), true))) {
            writer.println(thread.getName() + " " + System.currentTimeMillis());
            throwable.printStackTrace(writer);
        } catch (Exception e) {
            Log.e("UncaughtHandler", "crash report not written", e);
        }
        if (previous != null) {
            previous.uncaughtException(thread, throwable);
        }
    }
}
