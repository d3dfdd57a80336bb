/*
 * Byte-count multipliers from one byte to one gigabyte, each 1024 times the one before, with an
 * IntDef that lets lint limit annotated int parameters to these four values.
 */
package com.game.officialad.units;

import android.support.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Byte size units
 */
public final class SizeUnits {

    /**
     * SOURCE retention keeps the annotation out of class files, so nothing checks values at
     * runtime. gigabytes is 1073741824 and fits in int, but 2 * gigabytes overflows, so larger
     * sizes need long arithmetic.
     */
    @Retention(RetentionPolicy.SOURCE)
    @IntDef({bytes, kilobytes, megabytes, gigabytes})
    public @interface SizeUnitDef {}
    /**
     * 表示1字节
     */
    public static final int bytes = 1;
    /**
     * 表示1kb
     */
    public static final int kilobytes = 1024;
    /**
     * 表示1mb
     */
    public static final int megabytes = 1024 * 1024;
    /**
     * 表示1gb
     */
    public static final int gigabytes = 1024 * 1024 * 1024;
}
