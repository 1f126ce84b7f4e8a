package com.fr.privilege;

import java.util.ArrayList;
import java.util.List;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

/**
 * Roles handed over with the HTTP session and the role names a login keeps.
 */
public class PlatformUtils {

    /**
     * Session attribute under which an application that shares the session hands over the roles of a user it
     * has logged in itself (a role name, or an array or collection of them).
     */
    public static final String SESSION_AUTHORITY = "fr_authority";

    /**
     * The roles handed over with the session; none when nothing was handed over.
     */
    public static Authority[] createSessionAuthorities(HttpServletRequest req, HttpServletResponse res) {
        HttpSession session = req.getSession(false);
        List<Authority> list = new ArrayList<Authority>();
        for (Object o : authorityValues(session == null ? null : session.getAttribute(SESSION_AUTHORITY))) {
            list.add(new Authority(o));
        }
        return list.toArray(new Authority[0]);
    }

    /**
     * The roles in a value handed over under SESSION_AUTHORITY: the entries of an array or collection, else the
     * value itself; none for null.
     */
    public static List<Object> authorityValues(Object value) {
        List<Object> values = new ArrayList<Object>();
        if (value instanceof Object[]) {
            for (Object o : (Object[]) value) {
                values.add(o);
            }
        } else if (value instanceof Iterable) {
            for (Object o : (Iterable) value) {
                values.add(o);
            }
        } else if (value != null) {
            values.add(value);
        }
        return values;
    }

    /**
     * The names of the roles.
     */
    public static String[] obtainAuthority(Authority[] authorities) {
        String[] names = new String[authorities == null ? 0 : authorities.length];
        for (int i = 0; i < names.length; i++) {
            names[i] = authorities[i].getName();
        }
        return names;
    }
}
