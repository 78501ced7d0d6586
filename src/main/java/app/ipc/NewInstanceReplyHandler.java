/*
 * Creates a service object for an IPC call and stores it under the call's time stamp. The
 * constructor resolves the service class and tries to load a companion class named with the
 * "$$IPCProxy" suffix. If that class loads, it keeps the companion's no-argument constructor and a
 * method id; otherwise it keeps the service constructor that matches the call's parameter types.
 * invoke uses whichever constructor was set. It logs any failure and rethrows it as an
 * IPCException.
 */
package app.ipc;

import android.util.Pair;

import com.taobao.aranger.core.entity.Call;
import com.taobao.aranger.exception.IPCException;
import com.taobao.aranger.intf.IServiceProxy;
import com.taobao.aranger.utils.TypeUtils;
import com.taobao.aranger.utils.e_2;
import com.taobao.aranger.utils.h_2;

import java.lang.reflect.Constructor;

import logging.Logger;
import com.taobao.aranger.core.handler.reply.BaseReplyHandler;

public final class NewInstanceReplyHandler extends BaseReplyHandler {

    public final String timeStamp;
    public final Class serviceClass;
    public String methodId;
    public Constructor<?> noArgConstructor;
    public Constructor<?> argsConstructor;

    public NewInstanceReplyHandler(Call call) throws IPCException {
        super(call);
        timeStamp = call.getServiceWrapper().getTimeStamp();
        serviceClass = h_2.d().a(call.getServiceWrapper());
        Class<?> proxyClass = null;
        boolean isNativeLoaded = true;
        try {
            // A failed lookup is not an error: it clears isNativeLoaded and sends the constructor
            // down the direct-constructor branch.
            proxyClass = h_2.d().b(serviceClass.getName() + "$$IPCProxy");
        } catch (IPCException ignore) {
            isNativeLoaded = false;
        }
        if (isNativeLoaded) {

            methodId = TypeUtils.getMethodId(serviceClass.getSimpleName(), call.getParameterWrappers());

            noArgConstructor = TypeUtils.getConstructor(proxyClass, new Class[0]);
        } else {

            Class<?>[] parameterTypes = h_2.d().c(call.getParameterWrappers());

            argsConstructor = TypeUtils.getConstructor(serviceClass, parameterTypes);
        }
    }

    @Override
    public final Object invoke(Object[] args) throws IPCException {
        try {
            Object result;
            // The constructor sets only one of the two constructor fields, so a non-null
            // noArgConstructor means the proxy path was chosen.
            if (noArgConstructor != null) {
                result = noArgConstructor.newInstance();
                ((IServiceProxy) result).create(methodId, args);
            } else {
                if (args.length == 0) {
                    result = argsConstructor.newInstance();
                } else {
                    result = argsConstructor.newInstance(args);
                }
            }
            // Because of putIfAbsent, a second invoke with the same time stamp leaves the earlier
            // object in place and drops the new one.
            e_2.a().a.putIfAbsent(timeStamp, new Pair<>(serviceClass, result));
        } catch (Exception e) {
            Logger.error("c", "[NewInstanceReplyHandler][invoke] timeStamp=" + timeStamp, e);
            if (e instanceof IPCException) {
                throw (IPCException) e;
            }
            // Exceptions that are not IPCExceptions, such as reflection failures, are wrapped with
            // code 23.
            throw new IPCException(23, e);
        }
        // The caller always gets null; the new object is reachable only through the map above.
        return null;
    }
}
