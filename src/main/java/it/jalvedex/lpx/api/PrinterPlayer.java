/*
 * Per-player printer contract: read the status, check use, switch the mode.
 */
package it.jalvedex.lpx.api;

public interface PrinterPlayer {
    PrinterStatus getPrinterStatus();

    boolean isUsingPrinter();

    void setPrinterMode(boolean on);
}
