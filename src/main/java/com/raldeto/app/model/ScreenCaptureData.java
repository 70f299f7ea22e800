/*
 * Holds a screen capture's uri string and its long timestamp.
 */
package com.raldeto.app.model;

public class ScreenCaptureData {

    public String uri;

    public long timeStamp;

    public ScreenCaptureData(String uri, long timeStamp) {
        this.uri = uri;
        this.timeStamp = timeStamp;
    }
}
