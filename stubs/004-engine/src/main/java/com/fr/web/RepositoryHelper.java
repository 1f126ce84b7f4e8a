package com.fr.web;

import com.fr.stable.web.Repository;

/**
 * Stand-in for the report engine's repository helper.
 */
public class RepositoryHelper {

    public static Object getSessionIDInfor(Repository repo) {
        return repo.getSessionIDInfor();
    }
}
