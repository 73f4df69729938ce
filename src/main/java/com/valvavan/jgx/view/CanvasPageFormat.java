package com.valvavan.jgx.view;

import java.awt.print.PageFormat;

/**
 * Default page format for a canvas, used for printing.
 *
 */
public class CanvasPageFormat  extends PageFormat {
	
	public CanvasPageFormat() {
		this.setOrientation(PageFormat.LANDSCAPE);
	}
	
	@Override
    public double getHeight() { return (double) 300.; }
	@Override
    public double getWidth() { return (double) 1000.; }
	@Override
    public double getImageableHeight() { return (double) 300.; }
	@Override
    public double getImageableWidth() { return (double) 1000.; }
	
	
}
