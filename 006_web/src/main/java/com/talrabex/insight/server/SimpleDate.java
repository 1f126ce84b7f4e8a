package com.talrabex.insight.server;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

/**
 * A point in time written as "yyyy-MM-dd HH:mm:ss", the form timestamps are stored in. A
 * Calendar keeps its own zone; a Date or a parsed text is read in the server's zone.
 */
public class SimpleDate {
    public static final String PATTERN = "yyyy-MM-dd HH:mm:ss";

    private final Date date;
    private final TimeZone zone;

    public SimpleDate(Calendar calendar) {
        this.date = calendar.getTime();
        this.zone = calendar.getTimeZone();
    }

    public SimpleDate(Date date) {
        this.date = new Date(date.getTime());
        this.zone = TimeZone.getDefault();
    }

    public SimpleDate(String text) throws ParseException {
        this.zone = TimeZone.getDefault();
        this.date = format(zone).parse(text.trim());
    }

    public Date getDate() {
        return new Date(date.getTime());
    }

    @Override
    public String toString() {
        return format(zone).format(date);
    }

    private static SimpleDateFormat format(TimeZone zone) {
        SimpleDateFormat format = new SimpleDateFormat(PATTERN);
        format.setLenient(false);
        format.setTimeZone(zone);
        return format;
    }
}
