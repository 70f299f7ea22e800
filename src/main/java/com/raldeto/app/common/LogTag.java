/*
 * Tag strings for log messages, grouped by area.
 */
package com.raldeto.app.common;

public class LogTag {
    public static String COMMON = "Common";
    public static String API = "Api";
    public static String IM = "IM";
    public static String DB = "DB";
    public static String FILE = "file";
}
