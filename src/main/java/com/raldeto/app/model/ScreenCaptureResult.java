/*
 * Holds a single public int status and has no logic.
 */
package com.raldeto.app.model;

public class ScreenCaptureResult {
    public int status;
}
