package com.fr.base;

import com.fr.stable.StableUtils;

/**
 * Helpers of the server: whether a licence file is there.
 */
public class BaseUtils {

    public static boolean checkLicExist() {
        return StableUtils.getBytes() != null;
    }
}
