package com.valvavan.common;

import com.inductiveautomation.ignition.common.util.LogUtil;
import com.inductiveautomation.ignition.common.util.LoggerEx;
import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.util.Hashtable;
import java.util.List;
import java.util.Map;

/**
 * Convert a JSON string into Java tables. A JSON object becomes a Hashtable,
 * a nested object a nested Hashtable, an array a List, and every other value its text.
 */
public class JsonToJava {
	private static final String TAG = "JsonToJava";
	private static LoggerEx log = LogUtil.getLogger(JsonToJava.class.getPackage().getName());
	private final ObjectMapper mapper = new ObjectMapper();

	/**
	 * @return the JSON object as a table, or null if the text is not a JSON object
	 */
	public Hashtable<String,?> jsonToTable(String json) {
		try {
			// Null text is parsed as empty text instead of being passed to Jackson. It yields no
			// object, so null and "" both end in null.
			JsonNode node = mapper.readTree(json==null?"":json);
			if( node.isObject() ) return toTable(node);
			// Valid JSON that is not an object, such as an array, reaches here.
			log.warnf("%s: jsonToTable: not a JSON object: %s", TAG, json);
		}
		catch(JsonProcessingException jpe) {
			log.warnf("%s: jsonToTable: parse error (%s): %s", TAG, jpe.getOriginalMessage(), json);
		}
		return null;
	}

	private Hashtable<String,Object> toTable(JsonNode node) {
		Hashtable<String,Object> table = new Hashtable<>();
		for( Map.Entry<String,JsonNode> entry:node.properties() ) {
			JsonNode value = entry.getValue();
			// Only scalars become text: 3 gives "3", 5.0 gives "5.0", false gives "false". Array
			// elements keep Jackson's own types, and objects inside arrays stay Maps, not
			// Hashtables.
			table.put(entry.getKey(), value.isObject()?toTable(value):value.isArray()?mapper.convertValue(value,List.class):value.asText());
		}
		return table;
	}
}
