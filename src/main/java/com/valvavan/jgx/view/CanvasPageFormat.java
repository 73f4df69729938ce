/*
 * Provides a landscape print page format whose page size and imageable size both report the
 * viewport width and height from JGXProperties.
 */
package com.valvavan.jgx.view;

import com.valvavan.jgx.common.JGXProperties;

import java.awt.print.PageFormat;

/**
 * Default page format for a canvas, used for printing.
 *
 */
public class CanvasPageFormat  extends PageFormat {
	
	public CanvasPageFormat() {
		this.setOrientation(PageFormat.LANDSCAPE);
	}
	
	/**
	 * These overrides ignore orientation, so the viewport sizes are returned without the usual
	 * landscape width and height swap.
	 */
	@Override
    public double getHeight() { return JGXProperties.VIEWPORT_HEIGHT; }
	@Override
    public double getWidth() { return JGXProperties.VIEWPORT_WIDTH; }
	@Override
    public double getImageableHeight() { return JGXProperties.VIEWPORT_HEIGHT; }
	@Override
    public double getImageableWidth() { return JGXProperties.VIEWPORT_WIDTH; }
	
	
}
