package com.fr.fs;

import com.fr.general.VT4FR;
import com.fr.stable.StableUtils;

/**
 * Whether the platform runs in its BI flavour: only under a valid licence with the BI feature.
 */
public class FSRegisterForBI {

    public static boolean isSupportFS() {
        return VT4FR.isLicAvailable(StableUtils.getBytes()) && VT4FR.FS_BI.support();
    }
}
