/*
 * Fixed viewport size, 1000 wide by 300 high, shared as interface constants.
 */
package com.valvavan.jgx.common;

public interface JGXProperties {


	public final static double VIEWPORT_WIDTH = 1000;
	public final static double VIEWPORT_HEIGHT = 300;
}
