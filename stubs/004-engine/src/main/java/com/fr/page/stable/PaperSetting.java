package com.fr.page.stable;

import com.fr.page.PaperSettingProvider;
import com.fr.stable.unit.FU;
import com.fr.stable.unit.UNIT;

/**
 * Stand-in for the report engine's paper; A4 (8.27 x 11.69 inches) unless given.
 */
public class PaperSetting implements PaperSettingProvider {

    private final UNIT width;
    private final UNIT height;

    public PaperSetting() {
        this(new FU(8.27f), new FU(11.69f));
    }

    public PaperSetting(UNIT width, UNIT height) {
        this.width = width;
        this.height = height;
    }

    public UNIT getWidth() {
        return width;
    }

    public UNIT getHeight() {
        return height;
    }
}
