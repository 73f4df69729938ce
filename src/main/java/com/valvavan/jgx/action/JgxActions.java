/*
 * Lets the user edit the attributes of the selected cell in a graph editor. When fired from an
 * EditorCanvas, the edit action takes the selected cell and sends its id and its current JSON
 * value to the canvas's properties handler. It turns the handler's JSON reply into a Hashtable and
 * shows that table in a modal dialog. The edited table is then converted back to JSON and stored
 * as the cell's new value. Vertices use BlockAttributeDialog and edges use
 * ConnectionAttributeDialog, and both paths share the static JSON converters.
 */
package com.valvavan.jgx.action;

import com.valvavan.common.JavaToJson;
import com.valvavan.common.JsonToJava;
import com.valvavan.jgx.common.PropertiesHandlerInterface;
import com.valvavan.jgx.swing.EditorCanvas;
import com.valvavan.jgx.ui.BlockAttributeDialog;
import com.valvavan.jgx.ui.ConnectionAttributeDialog;
import com.valvavan.jgx.view.JgxGraph;
import com.inductiveautomation.ignition.common.util.LogUtil;
import com.inductiveautomation.ignition.common.util.LoggerEx;
import com.mxgraph.model.mxCell;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.util.Hashtable;

import javax.swing.AbstractAction;
import javax.swing.Action;

/**
 * Actions used by JGX
 */
public class JgxActions  {
	/**
	 * Prefix added to every log message from this class.
	 */
	public static String TAG = "JGXActions:";
	private static LoggerEx log = LogUtil.getLogger(JgxActions.class.getPackage().getName());
	/**
	 * The single shared edit action that getEditAction returns, built with showDialog set to true.
	 */
	public static final Action editAction = new CellEditAction(true);
	/**
	 * The converters are static, so every invocation of the action uses the same pair.
	 */
	public static final JsonToJava jsonToJava = new JsonToJava();
	public static final JavaToJson javaToJson = new JavaToJson();
	/**
	 * @return the attribute editor action
	 */
	public static Action getEditAction() { return editAction;}

	public static class CellEditAction extends AbstractAction {
        protected boolean showDialog;
        protected String lastDir = null;

        public CellEditAction(boolean showDialog) {
            this.showDialog = showDialog;
        }

        /**
         * Edit the attributes of the selected block or connection in a dialog
         * and store the results back into the cell as JSON.
         */
        public void actionPerformed(ActionEvent e) {
            // The event source must be a Component or this cast throws ClassCastException; only an
            // EditorCanvas source leads to any editing.
            Component c = (Component) e.getSource();
            log.info(TAG+"CellEditAction: class = "+c.getClass().getName());
            if (c instanceof EditorCanvas) {
            	EditorCanvas canvas = (EditorCanvas)c;
            	// Assumes the canvas always holds a JgxGraph; any other graph type fails the cast.
            	JgxGraph graph = (JgxGraph)canvas.getGraph();
                // Only one selected cell is edited; when nothing is selected the instanceof test
                // below fails and a warning is logged.
                Object obj = graph.getSelectionCell();
                if( obj instanceof mxCell ) {
	            	mxCell cell = (mxCell)obj;
	            	// The cell value must be a String holding JSON, otherwise this cast fails.
	            	String jsonString = (String)cell.getValue();
	            	if( cell.isVertex() ) {
	            		log.info(TAG+"CellEditAction: editing a block:"+jsonString);
		            	PropertiesHandlerInterface prhandler = canvas.getPropertiesHandler();
		            	log.trace(TAG+"CellEditAction: created PropertiesRequestHandler");
		            	// The handler gets the cell id and its current JSON, and its reply is what
		            	// the dialog displays.
		            	String updatedJson = prhandler.getBlockAttributes(cell.getId(),jsonString);
		            	log.info(TAG+"CellEditAction: propertiesRequestHandler response = "+updatedJson);
		            	Hashtable<String,?> attributeTable = jsonToJava.jsonToTable(updatedJson);
		            	log.info(TAG+"CellEditAction: converted to table\n"+attributeTable);

		    			BlockAttributeDialog dialog = new BlockAttributeDialog("Block Attributes",attributeTable,c);
		    			// The dialog is modal, so setVisible blocks until it is hidden; getModel
		    			// must come after this call to see the user's edits.
		    			dialog.setVisible(true);
		    			Hashtable<String,?> results = dialog.getModel();
		    			log.info(TAG+"CellEditAction: returned table\n"+results);
		    			// The cell value is overwritten even when the user just closes the window,
		    			// because closing only hides the dialog.
		    			cell.setValue(javaToJson.tableToJson(results));
		    			log.info(TAG+"CellEditAction: dialog complete " + cell.getValue());

	            	}
	            	else if(cell.isEdge() ) {
	            		log.debug(TAG+"CellEditAction: editing a connection");
		            	PropertiesHandlerInterface prhandler = canvas.getPropertiesHandler();
		            	log.debug(TAG+"CellEditAction: created PropertiesRequestGHandler");
		            	// Same handler round trip as for blocks, but using the connection lookup.
		            	String updatedJson = prhandler.getConnectionAttributes(cell.getId(), jsonString);
		            	Hashtable<String,?> connectionTable = jsonToJava.jsonToTable(updatedJson);

		    			ConnectionAttributeDialog dialog = new ConnectionAttributeDialog("Connection Attributes",connectionTable,c);
		    			dialog.setVisible(true);
		    			Hashtable<String,?> results = dialog.getModel();
		    			// The table gains "inport" or "outport" entries only for spinners the user
		    			// actually changed.
		    			cell.setValue(javaToJson.tableToJson(results));
		    			log.info(TAG+"CellEditAction: dialog complete " + cell.getValue());
	            	}
	            	else {
	            		log.warn(TAG+"CellEditAction: selection neither an edge nor vertex");
	            	}

                }
                else {
                	log.warn(TAG+"CellEditAction: selection not a cell");
                }
            }


        }


	}
}
