package com.selmevia.insight.core.domain;

import java.util.LinkedHashMap;
import java.util.Map;

/** A media shared into the viewer by another site, with that site's extra information (e.g. "iiifLogo"). */
public class SharedLunaMedia extends LunaMedia {
    private static final long serialVersionUID = 1L;

    private final Map<String, String> miscInfo = new LinkedHashMap<String, String>();

    public String getMiscInfo(String key) { return miscInfo.get(key); }
    public void setMiscInfo(String key, String value) { miscInfo.put(key, value); }
}
