package com.valvavan.jgx.swing;

import com.valvavan.jgx.action.JgxActions;
import com.valvavan.jgx.common.PropertiesHandlerInterface;
import com.valvavan.jgx.swing.handler.JGXTransferHandler;
import com.valvavan.jgx.view.CanvasPageFormat;
import com.valvavan.jgx.view.JgxGraph;
import com.mxgraph.swing.mxGraphComponent;

import java.awt.event.ActionEvent;
import java.util.EventObject;

import javax.swing.TransferHandler;

/**
 * The component that displays a JgxGraph. Editing a cell opens its attribute
 * dialog, since cell values are JSON strings that in-place text editing would break.
 */
public class EditorCanvas extends mxGraphComponent {
	private static final long serialVersionUID = 4186715302958474751L;
	private final PropertiesHandlerInterface handler;

	public EditorCanvas(JgxGraph graph, PropertiesHandlerInterface handler) {
		super(graph);
		this.handler = handler;
		// Printing and the shown page use this format, which is landscape.
		setPageFormat(new CanvasPageFormat());
	}

	/**
	 * @return the supplier of block and connection attributes
	 */
	public PropertiesHandlerInterface getPropertiesHandler() { return handler; }

	@Override
	protected TransferHandler createTransferHandler() {
		// Drag, drop and paste go through this handler rather than the default one.
		return new JGXTransferHandler();
	}

	/**
	 * Select the cell and edit its attributes in a dialog.
	 */
	@Override
	public void startEditingAtCell(Object cell, EventObject evt) {
		// The edit action is handed no cell, so the cell must be selected first.
		graph.setSelectionCell(cell);
		// The incoming event is not passed on. The action sees this canvas as its source.
		JgxActions.getEditAction().actionPerformed(new ActionEvent(this, ActionEvent.ACTION_PERFORMED, "edit"));
	}
}
