/*
 * Checks that JsonToJava turns nested objects into nested Hashtables, arrays into Lists and
 * scalars into their text, gives null for text that is no JSON object, and that JavaToJson writes
 * a table that reads back equal.
 */
package com.valvavan.common;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import java.util.Hashtable;
import java.util.List;

import org.junit.jupiter.api.Test;

class JsonConversionTest {
	private static final String BLOCK = "{\"Name\": {\"value\": \"Tank 1\", \"type\": \"String\", \"editable\": false},"
			+ " \"Level\": {\"value\": 5.0, \"type\": \"Double\"}, \"Count\": 3, \"Ports\": [\"a\", \"b\"]}";
	private final JsonToJava jsonToJava = new JsonToJava();
	private final JavaToJson javaToJson = new JavaToJson();

	@Test
	void nestedObjectsBecomeNestedTablesArraysListsAndScalarsTheirText() {
		Hashtable<String,?> table = jsonToJava.jsonToTable(BLOCK);
		Hashtable<String,Object> name = new Hashtable<>();
		name.put("value", "Tank 1");
		name.put("type", "String");
		// The JSON boolean false comes back as the string "false", because every scalar is stored
		// as its text.
		name.put("editable", "false");
		assertEquals(name, table.get("Name"));
		assertEquals("5.0", ((Hashtable<?,?>)table.get("Level")).get("value"));
		assertEquals("3", table.get("Count"));
		// The array keeps its elements in order as a List, not as a table.
		assertEquals(List.of("a", "b"), table.get("Ports"));
	}

	@Test
	void textThatIsNoJsonObjectGivesNull() {
		assertNull(jsonToJava.jsonToTable(null));
		assertNull(jsonToJava.jsonToTable(""));
		// An array parses but is no object, so this takes the not-an-object branch; the cut-off
		// text on the next line fails parsing instead.
		assertNull(jsonToJava.jsonToTable("[1, 2]"));
		assertNull(jsonToJava.jsonToTable("{\"Name\": "));
	}

	@Test
	void aTableComesBackFromItsJson() {
		Hashtable<String,?> table = jsonToJava.jsonToTable(BLOCK);
		assertEquals(table, jsonToJava.jsonToTable(javaToJson.tableToJson(table)));
	}
}
