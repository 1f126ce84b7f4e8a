/*
 * Wraps an object in a JDK dynamic proxy whose calls pass through SwitcherInvocationHandler, so
 * the given switcher decides whether void methods run.
 */
package com.fr.performance.control;

import com.fr.performance.contral.PerformanceSwitcher;

import java.lang.reflect.Proxy;

/**
 * <p>根据开关创建接口代理的工厂类
 */
public class PerformanceProxyFactory {

	public static <T> T createProxy(T object, PerformanceSwitcher switcher) {
		SwitcherInvocationHandler invocationHandler = new SwitcherInvocationHandler(object);
		invocationHandler.setSwitcher(switcher);
		// Only interfaces declared directly on the object's own class are proxied, and a null
		// object fails at getClass.
		return (T) Proxy.newProxyInstance(PerformanceProxyFactory.class.getClassLoader(),
				object.getClass().getInterfaces(),
				invocationHandler);
	}


}
