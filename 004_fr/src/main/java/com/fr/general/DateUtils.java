package com.fr.general;

import java.util.Date;

/**
 * Date arithmetic of the program.
 */
public class DateUtils {

    /**
     * date1 - date2 in whole units: "d" days, "h" hours, "m" minutes, "s" seconds, otherwise milliseconds.
     */
    public static long subtractDate(Date date1, Date date2, String unit) {
        long millis = date1.getTime() - date2.getTime();
        if ("d".equals(unit)) {
            return millis / (24L * 60 * 60 * 1000);
        } else if ("h".equals(unit)) {
            return millis / (60L * 60 * 1000);
        } else if ("m".equals(unit)) {
            return millis / (60L * 1000);
        } else if ("s".equals(unit)) {
            return millis / 1000;
        }
        return millis;
    }
}
