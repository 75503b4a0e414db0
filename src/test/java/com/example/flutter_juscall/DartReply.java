/*
 * Records how one platform method call was answered so a test can inspect it afterwards. answered
 * turns true on any of the three outcomes; only the fields of the outcome taken are set, and the
 * rest keep null or false.
 */
package com.example.flutter_juscall;

import io.flutter.plugin.common.MethodChannel;

/** Test helper: the Dart side's view of one method call's reply. */
public class DartReply implements MethodChannel.Result {

    public boolean answered;
    public boolean notImplemented;
    public Object value;
    public String errorCode;
    public String errorMessage;
    public Object errorDetails;

    @Override
    public void success(Object result) {
        answered = true;
        value = result;
    }

    @Override
    public void error(String code, String message, Object details) {
        answered = true;
        errorCode = code;
        errorMessage = message;
        errorDetails = details;
    }

    @Override
    public void notImplemented() {
        answered = true;
        notImplemented = true;
    }
}
