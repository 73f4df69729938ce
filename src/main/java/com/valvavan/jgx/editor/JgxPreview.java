package com.valvavan.jgx.editor;

import com.valvavan.jgx.common.PropertiesHandlerInterface;
import com.valvavan.jgx.swing.EditorCanvas;
import com.valvavan.jgx.view.JgxGraph;
import com.mxgraph.swing.mxGraphComponent;

/**
 * A window for preview display of a diagram.
 */
public class JgxPreview extends BasicGraphEditor {
	private static final long serialVersionUID = 6561623072112577143L;

	/**
	 * Constructor with no data
	 */
	public JgxPreview(PropertiesHandlerInterface handler) {
		this("Diagnostics Toolkit Preview",new EditorCanvas(new JgxGraph(),handler));
	}
	
	/**
	 * Constructor with an existing graph component
	 */
	public JgxPreview(String appTitle, mxGraphComponent component) {
		// The component must hold a JgxGraph or this cast throws. Unlike the workspace editor,
		// only the last flag is true.
		super(appTitle,(JgxGraph)component.getGraph(),component,false,false,true);
	}
}
