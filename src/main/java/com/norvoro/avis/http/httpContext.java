/*
 * Holds eight string values that are set once through a package-private constructor and then read
 * or changed through public fields.
 */
package com.norvoro.avis.http;

public class httpContext {

    public String type;

    public String appKey;

    public String format;

    public String timestamp;

    public String version;

    public String signatureMethod;

    public String signature;

    public String params;

    /**
     * Arguments are assigned by position, so swapping two strings still compiles, and no value is
     * checked here.
     */
    httpContext(String type, String appKey, String format, String timestamp,
                String version, String signatureMethod, String signature, String params) {
        this.type = type;
        this.appKey = appKey;
        this.format = format;
        this.timestamp = timestamp;
        this.version = version;
        this.signatureMethod = signatureMethod;
        this.signature = signature;
        this.params = params;
    }
}
