package com.valvavan.jgx.swing.handler;

import com.mxgraph.swing.handler.mxGraphTransferHandler;

import javax.swing.JComponent;

/**
 * Handles import and export to Java components.
 */
public class JGXTransferHandler extends mxGraphTransferHandler
{
	private static final long serialVersionUID = 6443287704811197675L;
	
	/**
	 * Constructor
	 */
	public JGXTransferHandler() {
		super();
		// Transfers carry the cells without a rendered image.
		transferImageEnabled = false;
	}
	
	/**
	 * Returns the transfer actions supported by the source component.
	 * Only move is supported.
	 */
	@Override
	public int getSourceActions(JComponent c)
	{
		// Copy and link are never offered, so drags from this component can only move cells.
		return MOVE;
	}

}
