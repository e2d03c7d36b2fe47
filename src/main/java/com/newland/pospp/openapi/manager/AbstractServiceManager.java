/*
 * Runs a remote call on a new worker thread and delivers its callback on the thread that started
 * it. background gives that thread a Looper and a Handler, and Task wraps the callback in a proxy
 * that posts every invocation to that Handler. After the callback runs, the proxy quits the
 * Looper, which ends the loop that background entered.
 */
package com.newland.pospp.openapi.manager;

import android.os.DeadObjectException;
import android.os.Handler;
import android.os.Looper;
import android.os.RemoteException;

import com.newland.pospp.openapi.model.NewlandError;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

abstract class AbstractServiceManager implements ServiceManager {
    private Handler handler = null;

    /**
     * On any thread other than the main one, this blocks inside Looper.loop until a proxied
     * callback quits the loop; on the main thread it returns at once. The stored handler is reused
     * only when it belongs to the calling thread.
     */
    void background(Task t) {
        Looper modifiedHandlerLooper = Looper.myLooper();
        if (modifiedHandlerLooper == null) {
            Looper.prepare();
        }
        Handler taskHandler = this.handler;
        if (taskHandler == null || taskHandler.getLooper().getThread() != Thread.currentThread()) {
            taskHandler = new Handler();
            this.handler = taskHandler;
        }
        t.handler = taskHandler;

        modifiedHandlerLooper = taskHandler.getLooper();

        new Thread(t).start();

        if (modifiedHandlerLooper != Looper.getMainLooper()) {
            Looper.loop();
        }

    }

    private void post(Runnable action) {
        if (this.handler != null && action != null) {
            this.handler.post(action);
        }

    }

    /**
     * A DeadObjectException maps to error number 256, and any other exception maps to 258.
     */
    private NewlandError methodNotFound(Exception e) {
        int errno = 258;
        if (e instanceof DeadObjectException) {
            errno = 256;
        }
        return new NewlandError(errno, e);
    }

    abstract class Task<T extends ICallback> implements Runnable {
        private T callback;
        private Handler handler;

        /**
         * The field holds the proxy, while method.invoke below targets the constructor's callback
         * parameter, which is the real object. handler is read when a callback fires, not now, so
         * calls made before background sets it are dropped and the proxy returns null.
         */
        Task(T callback) {
            if (callback != null) {
                Class<?> callbackClass = callback.getClass();
                this.callback = (T) Proxy.newProxyInstance(callbackClass.getClassLoader(),
                        callbackClass.getInterfaces(), new InvocationHandler() {
                    @Override
                    public Object invoke(Object proxy, final Method method, final Object[] args) {
                        if (handler != null) handler.post(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    method.invoke(callback, args);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }

                                if (handler.getLooper() != null &&
                                        handler.getLooper() != Looper.getMainLooper()) {
                                        handler.getLooper().quitSafely();
                                }
                            }
                        });
                        return null;
                    }
                });
            }
        }

        @Override
        public void run() {
            try {
                this.execute(this.callback);
            } catch (RemoteException e) {
                if (this.callback != null) {
                    this.callback.onError(AbstractServiceManager.this.methodNotFound(e));
                }
            }

        }

        abstract void execute(T callback) throws RemoteException;
    }
}
