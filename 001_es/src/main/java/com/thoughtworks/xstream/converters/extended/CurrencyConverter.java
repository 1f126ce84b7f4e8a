package com.thoughtworks.xstream.converters.extended;

import com.thoughtworks.xstream.converters.basic.AbstractBasicConverter;

import java.util.Currency;

/**
 * Converts a java.util.Currency to a String and back.
 * <p/>
 * <summary>
 * <para>
 *   This converter can convert any
 *   <code>java.util.Currency</code>
 *   instance to a String and back.
 * </para>
 * </summary>
 */
public class CurrencyConverter extends AbstractBasicConverter {
    static Class currencyClass;

    @Override
    public boolean canConvert(Class type) {
        // Resolves the class once and caches it in a static field; concurrent first calls only
        // resolve the same class twice, so the result is the same.
        return type.equals(currencyClass == null
                ? (currencyClass = classForName("java.util.Currency"))
                : currencyClass);
    }

    @Override
    protected Object fromString(String currencyCode) {
        // Currency.getInstance throws IllegalArgumentException for a code that is not a known ISO
        // 4217 code.
        return Currency.getInstance(currencyCode);
    }

    static Class classForName(String className) {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException e) {
            // Rethrown as an Error so that canConvert need not declare a checked exception.
            throw new NoClassDefFoundError(e.getMessage());
        }
    }
}
