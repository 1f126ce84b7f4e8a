/*
 * Forwards proxied calls to the wrapped object, but drops void methods while the switcher is off.
 */
package com.fr.performance.control;

import com.fr.performance.contral.PerformanceSwitcher;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class SwitcherInvocationHandler implements InvocationHandler {  

	private PerformanceSwitcher switcher;
	private Object object;

	public SwitcherInvocationHandler(Object obj) {  
		this.object = obj;
	}  
	public void setSwitcher(PerformanceSwitcher switcher) {  
		this.switcher = switcher;
	}  

	/**
	 * Methods with a return value always run, so callers still get results. A void call made while
	 * the switcher is disabled is dropped and null is returned. setSwitcher must be called first,
	 * or switcher.isEnabled() throws NullPointerException.
	 */
	public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {  
		if(switcher.isEnabled() || method.getReturnType()!=void.class){
			try {  
				return method.invoke(object, args);  
			} catch (InvocationTargetException e) {  
				// Rethrows the target's own exception, so callers see it instead of the reflection
				// wrapper.
				throw e.getTargetException();  
			}  
		}
		return null;
	}  
}
