/*
 * Millisecond durations from one millisecond to one day, each built from the previous unit, with
 * an IntDef that lets lint limit annotated int parameters to these five values.
 */
package com.game.officialad.units;

import android.support.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Time units
 */
public final class TimeMillis {

    /**
     * Checked only by lint, not at runtime. day is 86400000, within int range, but 25 * day is
     * 2160000000, above Integer.MAX_VALUE, so longer spans need long arithmetic.
     */
    @Retention(RetentionPolicy.SOURCE)
    @IntDef({millisecond,second, minute, hour,day})
    public @interface TimeUnitDef {}
    /**
     * 1 毫秒
     */
    public static final int millisecond = 1;
    /**
     * 1秒 = 1000毫秒
     */
    public static final int second = 1000;
    /**
     * 1分钟 = 60秒 = 60000毫秒
     */
    public static final int minute = 60 * second;
    /**
     * 1小时 = 3600秒 = 3600000毫秒
     */
    public static final int hour = 60 * minute;
    /**
     * 1天 = 24小时 = 86400000毫秒
     */
    public static final int day = 24 * hour;
}
