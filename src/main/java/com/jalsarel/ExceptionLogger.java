/*
 * Every exception goes to one java.util.logging logger at WARNING, with its message as the text
 * and its stack trace attached.
 */
package com.jalsarel;

import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Writes a caught exception, with its stack trace, to the log and lets the caller go on.
 */
class ExceptionLogger {
    private static final Logger LOGGER = Logger.getLogger(ExceptionLogger.class.getName());

    public static void log(Exception e) {
        LOGGER.log(Level.WARNING, e.getMessage(), e);
    }

}
