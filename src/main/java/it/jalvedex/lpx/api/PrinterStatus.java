/*
 * Values that PrinterPlayer.getPrinterStatus reports: none, automatic or manual.
 */
package it.jalvedex.lpx.api;

public enum PrinterStatus {
    NONE, AUTOMATIC, MANUAL
}
