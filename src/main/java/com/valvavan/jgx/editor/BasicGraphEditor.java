package com.valvavan.jgx.editor;

import com.valvavan.jgx.common.JGXProperties;
import com.valvavan.jgx.view.JgxGraph;
import com.mxgraph.swing.mxGraphComponent;

import java.awt.BorderLayout;
import java.awt.Dimension;

import javax.swing.JFrame;

/**
 * A window that shows a graph component. The caller shows the window.
 */
public class BasicGraphEditor extends JFrame {
	private static final long serialVersionUID = 6561623072112577145L;

	public BasicGraphEditor(String appTitle, JgxGraph graph, mxGraphComponent component,
			boolean exitOnClose, boolean editable, boolean pageVisible) {
		super(appTitle);
		// Only an editor asked to exit ends the JVM on close. Otherwise only this window is
		// released.
		setDefaultCloseOperation(exitOnClose?JFrame.EXIT_ON_CLOSE:JFrame.DISPOSE_ON_CLOSE);
		// A read-only diagram: no move, resize, in-place or attribute edit, nor connection
		graph.setCellsLocked(!editable);
		// The connect handler is switched here as well as locking the cells, so that new edges
		// also follow the editable flag.
		component.setConnectable(editable);
		component.setPageVisible(pageVisible);
		// The casts drop any fraction of the viewport size.
		component.setPreferredSize(new Dimension((int)JGXProperties.VIEWPORT_WIDTH,(int)JGXProperties.VIEWPORT_HEIGHT));
		getContentPane().add(component,BorderLayout.CENTER);
		pack();
	}
}
