package com.fr.page;

import com.fr.stable.unit.UNIT;

/**
 * Stand-in for the report engine's paper: its width and height.
 */
public interface PaperSettingProvider {

    UNIT getWidth();

    UNIT getHeight();
}
