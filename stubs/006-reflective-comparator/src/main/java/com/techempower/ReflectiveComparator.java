/*
 * Stand-in for com.techempower.ReflectiveComparator (a third-party class that Maven Central does not serve).
 * Written from the callers in 006_web: new ReflectiveComparator("getDisplayName", 2) sorts objects by the
 * value of the named no-argument getter. Mode 2 compares strings ignoring case; any other mode compares the
 * values as they are. Null values sort first.
 */
package com.techempower;

import java.lang.reflect.Method;
import java.util.Comparator;

public class ReflectiveComparator implements Comparator<Object>
{
  public static final int CASE_SENSITIVE = 1;
  public static final int CASE_INSENSITIVE = 2;

  private final String methodName;
  private final int mode;

  public ReflectiveComparator(String methodName, int mode)
  {
    this.methodName = methodName;
    this.mode = mode;
  }

  @Override
  @SuppressWarnings({"unchecked", "rawtypes"})
  public int compare(Object a, Object b)
  {
    Object va = value(a);
    Object vb = value(b);
    if (va == null || vb == null)
    {
      return va == null ? (vb == null ? 0 : -1) : 1;
    }
    if (mode == CASE_INSENSITIVE && va instanceof String && vb instanceof String)
    {
      return ((String) va).compareToIgnoreCase((String) vb);
    }
    if (va instanceof Comparable)
    {
      return ((Comparable) va).compareTo(vb);
    }
    return String.valueOf(va).compareTo(String.valueOf(vb));
  }

  private Object value(Object target)
  {
    if (target == null)
    {
      return null;
    }
    try
    {
      Method method = target.getClass().getMethod(methodName);
      return method.invoke(target);
    }
    catch (ReflectiveOperationException e)
    {
      throw new IllegalArgumentException("Cannot call " + methodName + " on " + target.getClass().getName(), e);
    }
  }
}
