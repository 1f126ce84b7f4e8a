package com.fr.stable;

import com.fr.json.JSONObject;

/**
 * The content of the licence in force. This build can verify no licence (see VT4FR), so no licence is in
 * force and the content is empty.
 */
public class LicUtils {

    public static JSONObject getJsonFromLic() {
        return new JSONObject();
    }
}
