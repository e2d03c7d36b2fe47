/*
 * Callbacks through which an asynchronous connect reports failure or refused permission, success,
 * an exception, or another state.
 */
package com.drabelia;

public interface Observer {

    /**
     * 连接失败或无权限
     */
    public abstract void fail();

    /**
     * 连接成功
     */
    public abstract void success();

    /**
     * 发生异常
     */
    void error(Throwable errorMsg);

    /**
     * 其他状态
     */
    public abstract void other(int state);
}
