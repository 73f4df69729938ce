package com.valvavan.common;

import com.inductiveautomation.ignition.common.util.LogUtil;
import com.inductiveautomation.ignition.common.util.LoggerEx;
import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.util.Hashtable;

/**
 * Convert Java tables, nested tables included, into a JSON string.
 */
public class JavaToJson {
	private static final String TAG = "JavaToJson";
	private static LoggerEx log = LogUtil.getLogger(JavaToJson.class.getPackage().getName());
	private final ObjectMapper mapper = new ObjectMapper();

	/**
	 * @return the table as JSON text, or null if it can't be written
	 */
	public String tableToJson(Hashtable<String,?> table) {
		try {
			// Nested Hashtables become nested JSON objects. JsonToJava stores scalars as text, so
			// a round trip turns numbers and booleans into quoted strings.
			return mapper.writeValueAsString(table);
		}
		catch(JsonProcessingException jpe) {
			log.warnf("%s: tableToJson: %s", TAG, jpe.getOriginalMessage());
			// Callers get null, not an exception, and must check for it.
			return null;
		}
	}
}
