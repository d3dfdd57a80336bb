/*
 * Constants only: four failure codes, numbered 1001 to 1004 in a row, and two text prefixes, each
 * ending in a pipe.
 */
package com.game.officialad.config;

/**
 * Error codes and log tags of AdHttpClient.
 */
public class ErrorCodes {
    public static final int EMPTY_URL = 1001;
    public static final int REQUEST_FAILED = 1002;
    public static final int RESPONSE_HANDLE_ERROR = 1003;
    public static final int EMPTY_RESPONSE = 1004;

    public static final String EMPTY_BODY_TAG = "EMPTY_BODY|";
    public static final String HTTP_ERROR_TAG = "HTTP_ERROR|";
}
