/*
 * Receives parsing exceptions, and exposes a shared ViewInflater constant constructed with 20.
 */
package app.template;

import util.ViewInflater;

public interface ErrorLogger {
    final ViewInflater CACHE = new ViewInflater(20);

    void logError(Exception exc);
}
