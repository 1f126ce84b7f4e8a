/*
 * Puts several PerformanceRecorder objects behind one dynamic proxy. Each interface call on the
 * proxy is forwarded to every recorder in the order they were added, and addRecorder drops nulls.
 */
package com.fr.performance.recorder;

import com.fr.performance.PerformanceManager;
import com.fr.performance.rumtime.PointChecker;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

class PerformanceRecorderChain implements InvocationHandler {

    private List<PerformanceRecorder> recorderList = new ArrayList<PerformanceRecorder>();

    private PointChecker pointChecker = new PointChecker();

    public void addRecorder(PerformanceRecorder recorder) {
        if (recorder != null) {
            recorderList.add(recorder);
        }
    }

    public PerformanceRecorder buildRecorderChain() {
        return (PerformanceRecorder) Proxy.newProxyInstance(PerformanceRecorderChain.class.getClassLoader(),
                new Class[]{PerformanceRecorder.class}, this);
    }


    @Override
    public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
        try {
            // The point check runs on every call, even when recording is disabled for the thread.
            pointChecker.tryCheckPointInCalculating();
            if (!PerformanceManager.getRecorderManager().isEnabled()) {
                return null;
            }
            // Return values are discarded, and null is returned for every method.
            for (PerformanceRecorder innerRecorder : recorderList) {
                //返回值一律忽略
                method.invoke(innerRecorder, args);
            }
            return null;
        } catch (InvocationTargetException e) {
            // Unwraps the reflective wrapper so callers see the recorder's own exception;
            // recorders later in the list are not called for that event.
            throw e.getTargetException();
        }
    }
}
