/*
 * Immutable pair of an error code and its message, handed to CloudFontCallBack.onFailure to say
 * why no font was supplied.
 */
package com.torberio.fontsdk.bean;

public class FailureInfo {

    private final int errorCode;
    private final String errorMessage;

    public FailureInfo(int errorCode, String errorMessage) {
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorMessage() {
        return errorMessage;
    }
}
