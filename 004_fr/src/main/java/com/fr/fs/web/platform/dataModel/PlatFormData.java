/*
 * Holds a page's form values as two parallel lists of names and data; every put appends to both,
 * so index i in one matches index i in the other. Values are read by position for the table view
 * or by first matching name, with typed getters accepting both the boxed values put at load and
 * strings from edited cells.
 */
package com.fr.fs.web.platform.dataModel;

import java.util.ArrayList;

public class PlatFormData {
    private ArrayList dataList;
    private ArrayList nameList;

    public PlatFormData() {
        this.dataList = new ArrayList();
        this.nameList = new ArrayList();
    }

    public String getNameIndex(int index) {
        // Positions at or past the end yield null instead of throwing.
        if (index >= this.nameList.size()) {
            return null;
        }

        return (String) this.nameList.get(index);
    }

    public Object getData(String name) {
        // Uses the first entry with this name, so a later duplicate is never found by name; an
        // unknown name gives index -1 and ArrayList.get throws.
        return this.dataList.get(nameList.indexOf(name));
    }

    public String getDataIndex(int index) throws Exception {
        if (index >= this.nameList.size()) {
            return null;
        }
        Object obj = this.dataList.get(index);
        return obj == null ? null : obj.toString();
    }

    public void setValueIndex(int index, Object o) {
        if (index >= this.nameList.size()) {
            return;
        }
        // Replaces only the value; names and list sizes stay the same.
        this.dataList.set(index, o);
    }

    public void put(String name, Object data) {
        this.nameList.add(name);
        this.dataList.add(data);
    }

    public void put(String name, int data) {
        this.nameList.add(name);
        this.dataList.add(new Integer(data));
    }

    public int size() {
        return this.nameList.size();
    }

    public void put(String name, boolean data) {
        this.nameList.add(name);
        this.dataList.add(new Boolean(data));
    }

    public void put(String name, long data) {
        this.nameList.add(name);
        this.dataList.add(new Long(data));
    }

    public String getString(String name) throws Exception {
        Object data = this.getData(name);
        return data == null ? null : data.toString();
    }

    public boolean getBoolean(String name) throws Exception {
        Object data = this.getData(name);
        if (null == data) {
            return false;
        }
        // Accepts Boolean values or the strings true and false in any case; anything else, e.g.
        // "yes" or 1, throws a plain Exception.
        if (data.equals(Boolean.FALSE) || ((data instanceof String) && ((String) data).equalsIgnoreCase("false"))) {
            return false;
        } else if (data.equals(Boolean.TRUE) ||
                ((data instanceof String) && ((String) data).equalsIgnoreCase("true"))) {
            return true;
        } else {
            throw new Exception();
        }
    }

    public int getInt(String name) throws Exception {
        Object data = this.getData(name);
        if (data instanceof Number) {
            return ((Number) data).intValue();
        } else {
            // A value that is not a Number is cast to String, parsed as a double and truncated
            // toward zero, e.g. "-3.9" gives -3; a non-numeric string throws
            // NumberFormatException.
            return (int) Double.valueOf((String) data).doubleValue();
        }
    }

    public long getLong(String name) throws Exception {
        Object data = this.getData(name);
        if (data instanceof Number) {
            return ((Number) data).longValue();
        } else {
            return (long) Double.valueOf((String) data).doubleValue();
        }
    }

}
