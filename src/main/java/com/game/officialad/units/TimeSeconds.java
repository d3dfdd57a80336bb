package com.game.officialad.units;

/**
 * Time units
 */
public interface TimeSeconds {
    /**
     * 1 秒
     */
    int second = 1;
    /**
     * 60 秒
     */
    int minute = 60;
    /**
     * 3600 秒
     */
    int hour = 3600;
    /**
     * 86400 秒
     */
    int day = 24 * hour;
}
