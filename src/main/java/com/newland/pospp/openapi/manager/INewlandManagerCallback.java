/*
 * Defines the callback contract for service calls. onSuccess delivers a business manager and the
 * provider information that came with it, and onError delivers a NewlandError as declared in
 * ICallback. NewlandManagerUICallback wraps any such callback so that both results are posted to
 * the main thread. The nested interfaces fix the two type parameters for each kind of manager, and
 * every one of them pairs its manager with CapabilityProvider.
 */
package com.newland.pospp.openapi.manager;

import android.os.Handler;
import android.os.Looper;

import com.newland.pospp.openapi.model.CapabilityProvider;
import com.newland.pospp.openapi.model.IProvider;
import com.newland.pospp.openapi.model.NewlandError;

/**
 * 处理服务调用情况的抽象接口
 * <pre>
 * 调用过程中，如果发生错误，会回调{@link #onError(NewlandError)}方法，错误信息被封装到{@link NewlandError}
 * 当服务调用成功，会回调{@link #onSuccess(ServiceManager, IProvider)}方法，参数会携带和业务操作相关的结果以及数据信息
 * </pre>
 * @param <MANAGER>  一组业务管理接口
 * @param <PROVIDER> 一组相关服务提供的信息
 * @see ICallback
 */
public interface INewlandManagerCallback<MANAGER extends ServiceManager, PROVIDER extends IProvider> extends ICallback {

    /**
     * 业务操作成功时的回调方法
     * @param manager  一组业务管理接口
     * @param provider 一组相关服务提供的信息
     */
    void onSuccess(MANAGER manager, PROVIDER provider);

    /**
     * 业务操作失败时的回调方法
     */
    @Override
    void onError(NewlandError error);

    /**
     * Decorator that moves delivery onto the main thread. Each call posts a Runnable and returns
     * at once, so the wrapped callback runs later, after the thread that produced the result has
     * moved on. Results posted in sequence are delivered in that same order.
     */
    class NewlandManagerUICallback<MANAGER extends ServiceManager, PROVIDER extends IProvider> implements INewlandManagerCallback<MANAGER, PROVIDER> {

        /**
         * The wrapped callback, fixed at construction. If it is null, both onSuccess and onError
         * return without posting anything.
         */
        private INewlandManagerCallback<MANAGER, PROVIDER> callback;
        private Handler handler;

        public NewlandManagerUICallback(INewlandManagerCallback<MANAGER, PROVIDER> callback) {
            this.callback = callback;
            // The Handler is bound to the main Looper rather than to the current thread's Looper,
            // so the wrapper can be built on any thread, including one with no Looper of its own.
            this.handler = new Handler(Looper.getMainLooper());
        }


        @Override
        public void onSuccess(final MANAGER manager, final PROVIDER provider) {
            if (callback != null) {
                // The arguments are final so that the anonymous Runnable can capture them. They
                // are handed over as received, without being checked or copied.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onSuccess(manager, provider);
                    }
                });
            }

        }

        @Override
        public void onError(final NewlandError error) {
            // Same posting path as onSuccess, so errors also reach the wrapped callback on the
            // main thread.
            if (callback != null) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onError(error);
                    }
                });
            }

        }
    }

    /**
     * 该回调接口获取基础操作接口{@link INewlandBasicManager}和基础服务提供方{@link CapabilityProvider}
     */
    interface INewlandBasicCallback extends INewlandManagerCallback<INewlandBasicManager, CapabilityProvider> {
    }

    /**
     * 该回调接口获取磁卡操作接口{@link INewlandMagCardReaderManager}和基础服务提供方{@link CapabilityProvider}
     */
    interface INewlandMagCardReaderCallback extends INewlandManagerCallback<INewlandMagCardReaderManager, CapabilityProvider> {

    }

    /**
     * 该回调接口获取M1卡操作接口{@link INewlandM1CardReaderManager}和基础服务提供方{@link CapabilityProvider}
     */
    interface INewlandM1CardReaderCallback extends INewlandManagerCallback<INewlandM1CardReaderManager, CapabilityProvider> {
    }

    /**
     * 该回调接口获取扫码操作接口{@link INewlandScannerManager}和基础服务提供方{@link CapabilityProvider}
     */
    interface INewlandScannerCallback extends INewlandManagerCallback<INewlandScannerManager, CapabilityProvider> {
    }

    /**
     * 该回调接口获取交易操作接口{@link INewlandTransactionManager}和基础服务提供方{@link CapabilityProvider}
     */
    interface INewlandTransactionCallback extends INewlandManagerCallback<INewlandTransactionManager, CapabilityProvider> {
    }

    /**
     * 该回调接口获取授权码操作接口{@link INewlandAuthorizedManager}和基础服务提供方{@link CapabilityProvider}
     */
    interface INewlandAuthorizedCallback extends INewlandManagerCallback<INewlandAuthorizedManager, CapabilityProvider> {
    }

    /**
     * 该回调接口获取打印操作接口{@link INewlandPrinterManager}和基础服务提供方{@link CapabilityProvider}
     */
    interface INewlandPrinterCallback extends INewlandManagerCallback<INewlandPrinterManager, CapabilityProvider> {
    }

    /**
     * 该回调接口获取钱箱操作接口{@link INewlandCashDrawerManager}和基础服务提供方{@link CapabilityProvider}
     */
    interface INewlandCashDrawerCallback extends INewlandManagerCallback<INewlandCashDrawerManager, CapabilityProvider> {
    }

    /**
     * 该回调接口获取消费者模式操作接口{@link INewlandCardReaderManager}和基础服务提供方{@link CapabilityProvider}
     */
    interface INewlandCardReaderCallback extends INewlandManagerCallback<INewlandCardReaderManager, CapabilityProvider> {
    }

    /**
     * 该回调接口获取串口操作接口{@link INewlandSerialPortManager}和基础服务提供方{@link CapabilityProvider}
     */
    interface INewlandSerialPortCallback extends INewlandManagerCallback<INewlandSerialPortManager, CapabilityProvider> {
    }

    /**
     * 此回调接口获取人脸会员操作接口{@link INewlandMemberFaceIDManager}和基础服务提供方{@link CapabilityProvider}
     */

    public interface INewlandMemberFaceIDCallback extends INewlandManagerCallback<INewlandMemberFaceIDManager, CapabilityProvider> {

    }

}
