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
        Object value = session == null ? null : session.getAttribute(SESSION_AUTHORITY);
        List<Authority> list = new ArrayList<Authority>();
        if (value instanceof Object[]) {
            for (Object o : (Object[]) value) {
                list.add(new Authority(o));
            }
        } else if (value instanceof Iterable) {
            for (Object o : (Iterable) value) {
                list.add(new Authority(o));
            }
        } else if (value != null) {
            list.add(new Authority(value));
        }
        return list.toArray(new Authority[0]);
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
