package com.valvavan.jgx.view;

import com.mxgraph.view.mxGraph;

/**
 * The graph of a JGX diagram: blocks and the connections between them.
 * Cell values are attribute JSON strings.
 */
public class JgxGraph extends mxGraph {

	/**
	 * Styles and locking are set by callers on the graph.
	 */
	public JgxGraph() {
		super();
	}
}
