// Stand-in for TakePhoto 4.x (com.jph.takephoto.model.InvokeParam), not served.
package com.jph.takephoto.model;

import java.lang.reflect.Method;

/** A TakePhoto call held while its permissions are asked for. */
public class InvokeParam {
    private final Object proxy;
    private final Method method;
    private final Object[] args;

    /** @param proxy the object that carries the call out */
    public InvokeParam(Object proxy, Method method, Object[] args) {
        this.proxy = proxy;
        this.method = method;
        this.args = args;
    }

    public Object getProxy() {
        return proxy;
    }

    public Method getMethod() {
        return method;
    }

    public Object[] getArgs() {
        return args;
    }
}
