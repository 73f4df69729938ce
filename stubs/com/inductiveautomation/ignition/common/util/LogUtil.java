// Stand-in for the Ignition SDK's LogUtil: the SDK is served by no registry here.
package com.inductiveautomation.ignition.common.util;

import java.util.logging.Logger;

/**
 * Hands out named loggers that write through java.util.logging.
 */
public class LogUtil {
	public static LoggerEx getLogger(String name) {
		return new LoggerEx(Logger.getLogger(name));
	}
}
