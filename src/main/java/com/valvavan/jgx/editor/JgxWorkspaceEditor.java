/*
 * Main diagram editor window built on BasicGraphEditor. The handler-only constructor wraps a new
 * JgxGraph in an EditorCanvas tied to that handler and passes it to the second constructor.
 */
package com.valvavan.jgx.editor;

import com.valvavan.jgx.common.PropertiesHandlerInterface;
import com.valvavan.jgx.swing.EditorCanvas;
import com.valvavan.jgx.view.JgxGraph;
import com.mxgraph.swing.mxGraphComponent;

public class JgxWorkspaceEditor extends BasicGraphEditor {
	private static final long serialVersionUID = 6561623072112577144L;

	/**
	 * Constructor
	 */
	public JgxWorkspaceEditor(PropertiesHandlerInterface handler) {
		this("Diagnostics Toolkit Editor",new EditorCanvas(new JgxGraph(),handler));
	}
	
	/**
	 * Constructor with an existing graph component
	 */
	public JgxWorkspaceEditor(String appTitle, mxGraphComponent component) {
		// Passes the flags false, true, false, where JgxPreview passes false, false, true.
		super(appTitle,(JgxGraph)component.getGraph(),component,false,true,false);
	}
}
