// Stand-in for the Ignition SDK's LoggerEx: the SDK is served by no registry here.
package com.inductiveautomation.ignition.common.util;

import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * A logger with the members JGX calls, handing on to java.util.logging.
 */
public class LoggerEx {
	private final Logger logger;

	public LoggerEx(Logger logger) { this.logger = logger; }

	public void info(String msg) { logger.info(msg); }
	public void debug(String msg) { logger.fine(msg); }
	public void trace(String msg) { logger.finer(msg); }
	public void warn(String msg) { logger.warning(msg); }
	public void warnf(String format, Object... args) {
		if( logger.isLoggable(Level.WARNING) ) logger.warning(String.format(format, args));
	}
}
