package com.valvavan.jgx.common;

/**
 * This interface is exposed by classes that supply JGX with block and
 * connection attributes. Prior to displaying a pop-up window for editing
 * attributes, the list is obtained by calling one of these methods.
 * The result is returned within a JSON string.
 */
public interface PropertiesHandlerInterface  {
	/**
	 * Return the attributes of the block with the given id as a JSON string.
	 */
	public String getBlockAttributes(String id,String jsonString);
	/**
	 * Return the attributes of the connection with the given id as a JSON string.
	 */
	public String getConnectionAttributes(String id,String jsonString);

}
