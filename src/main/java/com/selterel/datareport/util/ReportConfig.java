/*
 * Mutable static settings read when requests are built: the target URL, the signing prefix and the
 * debug-log switch.
 */
package com.selterel.datareport.util;

public class ReportConfig {
    public static String reportUrl = "https://report.example/v1/collect/";

    public static String signSecret = "";

    public static boolean debugMode = false;

}
