package com.tencent.tauth;

/**
 * Stand-in for the QQ open SDK's error value (the QQ sign-in service cannot be had here).
 */
public class UiError {
    public int errorCode;
    public String errorMessage;
    public String errorDetail;

    public UiError(int errorCode, String errorMessage, String errorDetail) {
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
        this.errorDetail = errorDetail;
    }

    @Override
    public String toString() {
        return errorCode + " " + errorMessage + " " + errorDetail;
    }
}
