/*
 * Pluggable log sink that Util.log forwards each message to.
 */
package fi.oblenex.service.common;

public interface Logger {
    void log(String tag, String msg);

    void log(String tag, String msg, Throwable t);
}
