// Stand-in for the host: in the product an Ignition module builds the diagram,
// hands in a PropertiesHandlerInterface and opens the windows.
package com.valvavan.jgx.example;

import com.valvavan.jgx.common.PropertiesHandlerInterface;
import com.valvavan.jgx.editor.JgxPreview;
import com.valvavan.jgx.editor.JgxWorkspaceEditor;
import com.valvavan.jgx.swing.EditorCanvas;
import com.valvavan.jgx.view.JgxGraph;
import com.mxgraph.util.mxConstants;

import javax.swing.JFrame;
import javax.swing.SwingUtilities;

/**
 * Opens a sample diagram in the workspace editor, or with the argument
 * "preview" in the preview window.
 */
public class JgxExample implements PropertiesHandlerInterface {
	private static final String BLOCK_JSON = "{\"Name\":{\"value\":\"%s\",\"type\":\"String\",\"editable\":\"false\"},"
			+ "\"Level\":{\"value\":\"%s\",\"type\":\"Double\"}}";
	private static final String CONNECTION_JSON = "{\"inport\":\"a\",\"outport\":\"x\"}";

	/**
	 * Supply the cell's own attributes, or the defaults of its kind where it has none yet.
	 */
	@Override
	public String getBlockAttributes(String id, String jsonString) {
		return (jsonString==null||jsonString.isEmpty())?String.format(BLOCK_JSON,"Block "+id,"0.0"):jsonString;
	}

	@Override
	public String getConnectionAttributes(String id, String jsonString) {
		return (jsonString==null||jsonString.isEmpty())?CONNECTION_JSON:jsonString;
	}

	public static void main(String[] args) {
		JgxGraph graph = new JgxGraph();
		// Cell values are attribute JSON: the host shows no label
		graph.getStylesheet().getDefaultVertexStyle().put(mxConstants.STYLE_NOLABEL, "1");
		graph.getStylesheet().getDefaultEdgeStyle().put(mxConstants.STYLE_NOLABEL, "1");
		Object parent = graph.getDefaultParent();
		graph.getModel().beginUpdate();
		try {
			Object tank = graph.insertVertex(parent, null, String.format(BLOCK_JSON,"Tank 1","5.0"), 40, 60, 260, 80);
			Object pump = graph.insertVertex(parent, null, String.format(BLOCK_JSON,"Pump 1","2.5"), 520, 60, 260, 80);
			graph.insertEdge(parent, null, CONNECTION_JSON, tank, pump);
		}
		finally {
			graph.getModel().endUpdate();
		}
		boolean preview = args.length>0 && args[0].equals("preview");
		SwingUtilities.invokeLater(() -> {
			EditorCanvas canvas = new EditorCanvas(graph, new JgxExample());
			JFrame frame = preview ? new JgxPreview("Diagnostics Toolkit Preview", canvas)
					: new JgxWorkspaceEditor("Diagnostics Toolkit Editor", canvas);
			frame.setVisible(true);
		});
	}
}
