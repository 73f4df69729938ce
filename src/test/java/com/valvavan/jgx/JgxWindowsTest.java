/*
 * Drives the workspace editor, the preview window and the canvas through live Swing components.
 * Each test builds a window around a RecordingHandler, inserts cells whose values are attribute
 * JSON, and then either checks the graph's editing switches or double-clicks a cell. A
 * double-click opens a modal dialog that blocks until hidden, so onDialog starts a Swing timer
 * before the click; the timer finds the shown dialog, acts on its controls and hides it, which
 * lets the click return. The handler records each attribute request, so a test can tell whether a
 * double-click reached it. Printing is checked by drawing one page into an image.
 */
package com.valvavan.jgx;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.valvavan.common.JsonToJava;
import com.valvavan.jgx.common.PropertiesHandlerInterface;
import com.valvavan.jgx.editor.JgxPreview;
import com.valvavan.jgx.editor.JgxWorkspaceEditor;
import com.valvavan.jgx.swing.EditorCanvas;
import com.valvavan.jgx.ui.BlockAttributeDialog;
import com.valvavan.jgx.ui.ConnectionAttributeDialog;
import com.valvavan.jgx.view.CanvasPageFormat;
import com.valvavan.jgx.view.JgxGraph;
import com.mxgraph.model.mxCell;
import com.mxgraph.view.mxCellState;
import com.mxgraph.view.mxGraph;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Graphics2D;
import java.awt.Window;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.awt.print.PageFormat;
import java.awt.print.Printable;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.Consumer;

import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JSpinner;
import javax.swing.JTable;
import javax.swing.SwingUtilities;
import javax.swing.Timer;
import javax.swing.table.TableModel;

import org.junit.jupiter.api.Test;

/**
 * The editor and preview windows, the attribute dialogs a double-click opens, and printing.
 * Needs a display (xvfb-run).
 */
class JgxWindowsTest {
	/**
	 * Each attribute is an object with a value and a type; the "editable":"false" on Name is what
	 * locks its value cell in the dialog.
	 */
	private static final String BLOCK = "{\"Name\":{\"value\":\"Tank 1\",\"type\":\"String\",\"editable\":\"false\"},"
			+ "\"Level\":{\"value\":\"5.0\",\"type\":\"Double\"}}";
	/**
	 * A connection's attributes are its in and out port names, which the dialog shows in two
	 * spinners.
	 */
	private static final String CONNECTION = "{\"inport\":\"a\",\"outport\":\"x\"}";
	private final JsonToJava jsonToJava = new JsonToJava();

	/** Answers with the JSON it is handed and records what it was asked. */
	private static class RecordingHandler implements PropertiesHandlerInterface {
		/**
		 * Each entry holds the kind, the cell id and the JSON handed in, in call order.
		 */
		final List<String> asked = new ArrayList<>();
		public String getBlockAttributes(String id, String json) { asked.add("block "+id+" "+json); return json; }
		public String getConnectionAttributes(String id, String json) { asked.add("connection "+id+" "+json); return json; }
	}
	/**
	 * JUnit makes a new test instance for each test, so asked starts empty in every test.
	 */
	private final RecordingHandler handler = new RecordingHandler();

	@Test
	void workspaceEditorShowsAChangeableDiagram() {
		JFrame editor = new JgxWorkspaceEditor(handler);
		EditorCanvas canvas = canvasOf(editor);
		Object block = canvas.getGraph().insertVertex(null, null, BLOCK, 20, 20, 100, 40);
		assertEquals("Diagnostics Toolkit Editor", editor.getTitle());
		assertTrue(canvas.getGraph().isCellMovable(block) && canvas.getGraph().isCellResizable(block));
		assertTrue(canvas.getConnectionHandler().isEnabled());
		// The editor hides the page outline that the preview shows.
		assertFalse(canvas.isPageVisible());
	}

	@Test
	void previewShowsThePageAndNothingChanges() throws Exception {
		JFrame preview = new JgxPreview(handler);
		EditorCanvas canvas = canvasOf(preview);
		mxGraph graph = canvas.getGraph();
		Object block = graph.insertVertex(null, null, BLOCK, 20, 20, 100, 40);
		assertEquals("Diagnostics Toolkit Preview", preview.getTitle());
		assertTrue(canvas.isPageVisible());
		// Locked cells can be neither moved nor resized, and no connection can be drawn.
		assertFalse(graph.isCellMovable(block) || graph.isCellResizable(block));
		assertFalse(canvas.getConnectionHandler().isEnabled());
		doubleClick(canvas, block);
		// The double-click in the preview never reaches the handler.
		assertEquals(List.of(), handler.asked);
	}

	@Test
	void doubleClickOnABlockEditsItsAttributes() throws Exception {
		EditorCanvas canvas = canvasOf(new JgxWorkspaceEditor(handler));
		mxCell block = (mxCell)canvas.getGraph().insertVertex(null, null, BLOCK, 20, 20, 100, 40);
		// The timer callback runs on the event thread; the reference carries the model out to the
		// test once the dialog is hidden.
		AtomicReference<TableModel> shown = new AtomicReference<>();
		onDialog(BlockAttributeDialog.class, dialog -> {
			TableModel model = components(dialog, JTable.class).get(0).getModel();
			// Column 1 holds the value; it is changed while the dialog shows, so hiding the dialog
			// writes 7.5 back to the cell.
			model.setValueAt("7.5", rowOf(model, "Level"), 1);
			shown.set(model);
		});
		doubleClick(canvas, block);

		// The handler was asked once, with the block's id and its JSON unchanged.
		assertEquals(List.of("block "+block.getId()+" "+BLOCK), handler.asked);
		TableModel model = shown.get();
		assertEquals("Name Value Type", model.getColumnName(0)+" "+model.getColumnName(1)+" "+model.getColumnName(2));
		assertEquals("String", model.getValueAt(rowOf(model, "Name"), 2));
		// Name carries editable false, so its value is locked; Level has no such flag and stays
		// editable.
		assertFalse(model.isCellEditable(rowOf(model, "Name"), 1));
		assertTrue(model.isCellEditable(rowOf(model, "Level"), 1));
		// The cell keeps JSON text; reading it back shows Level changed and Name untouched.
		Hashtable<String,?> stored = jsonToJava.jsonToTable((String)block.getValue());
		assertEquals("7.5", ((Hashtable<?,?>)stored.get("Level")).get("value"));
		assertEquals("Tank 1", ((Hashtable<?,?>)stored.get("Name")).get("value"));
	}

	@Test
	void aBlockOrConnectionWithBadJsonStartsFromAnEmptyTable() throws Exception {
		EditorCanvas canvas = canvasOf(new JgxWorkspaceEditor(handler));
		mxGraph graph = canvas.getGraph();
		// A plain label, not JSON: the dialog opens with no rows, and hiding it stores an empty
		// object.
		mxCell block = (mxCell)graph.insertVertex(null, null, "Tank 1", 20, 20, 100, 40);
		AtomicReference<TableModel> shown = new AtomicReference<>();
		onDialog(BlockAttributeDialog.class, dialog -> shown.set(components(dialog, JTable.class).get(0).getModel()));
		doubleClick(canvas, block);
		assertEquals(0, shown.get().getRowCount());
		assertEquals("{}", block.getValue());

		// An edge whose value is plain text goes the same way.
		mxCell connection = (mxCell)graph.insertEdge(null, null, "Pipe", block, graph.insertVertex(null, null, BLOCK, 300, 20, 100, 40));
		// The second spinner is the out port; since the table started empty, the stored object
		// holds only that one key and no inport.
		onDialog(ConnectionAttributeDialog.class, dialog -> components(dialog, JSpinner.class).get(1).setValue("y"));
		doubleClick(canvas, connection);
		assertEquals("{\"outport\":\"y\"}", connection.getValue());
	}

	@Test
	void doubleClickOnAConnectionStoresTheChosenPorts() throws Exception {
		EditorCanvas canvas = canvasOf(new JgxWorkspaceEditor(handler));
		mxGraph graph = canvas.getGraph();
		Object source = graph.insertVertex(null, null, BLOCK, 20, 20, 100, 40);
		Object target = graph.insertVertex(null, null, BLOCK, 300, 20, 100, 40);
		mxCell connection = (mxCell)graph.insertEdge(null, null, CONNECTION, source, target);
		AtomicReference<Integer> spinners = new AtomicReference<>();
		onDialog(ConnectionAttributeDialog.class, dialog -> {
			List<JSpinner> ports = components(dialog, JSpinner.class);
			// A connection dialog has exactly two spinners, the in port first and the out port
			// second.
			spinners.set(ports.size());
			ports.get(0).setValue("c");
			ports.get(1).setValue("z");
		});
		doubleClick(canvas, connection);

		assertEquals(List.of("connection "+connection.getId()+" "+CONNECTION), handler.asked);
		assertEquals(2, spinners.get());
		// Compared as tables, so the order of keys in the stored text does not matter.
		assertEquals(jsonToJava.jsonToTable("{\"inport\":\"c\",\"outport\":\"z\"}"), jsonToJava.jsonToTable((String)connection.getValue()));
	}

	@Test
	void printDrawsTheDiagramOnTheLandscapePage() throws Exception {
		EditorCanvas canvas = new EditorCanvas(new JgxGraph(), handler);
		canvas.getGraph().insertVertex(null, null, BLOCK, 20, 20, 100, 40);
		PageFormat page = canvas.getPageFormat();
		assertTrue(page instanceof CanvasPageFormat);
		assertEquals(PageFormat.LANDSCAPE, page.getOrientation());

		// An image the size of the whole page, filled white, so any drawn pixel differs from
		// white.
		BufferedImage image = new BufferedImage((int)page.getWidth(), (int)page.getHeight(), BufferedImage.TYPE_INT_RGB);
		Graphics2D g = image.createGraphics();
		g.setColor(Color.WHITE);
		g.fillRect(0, 0, image.getWidth(), image.getHeight());
		// Page index 0 exists; the block is drawn offset by the page's imageable origin.
		assertEquals(Printable.PAGE_EXISTS, canvas.print(g, page, 0));
		// This point lies outside the block, so it stays white.
		assertEquals(Color.WHITE.getRGB(), image.getRGB(500, 200));
		// The imageable origin plus (70, 40) falls inside the block, which spans 20 to 120 across
		// and 20 to 60 down, so it is drawn.
		assertNotEquals(Color.WHITE.getRGB(), image.getRGB((int)page.getImageableX()+70, (int)page.getImageableY()+40));
	}

	private static EditorCanvas canvasOf(JFrame window) {
		// Takes the first EditorCanvas found by a depth-first search of the content pane.
		return components(window.getContentPane(), EditorCanvas.class).get(0);
	}

	/** A double-click on the cell, as the canvas's mouse listener sees it. */
	private static void doubleClick(EditorCanvas canvas, Object cell) throws Exception {
		// The cell's view state gives its center in canvas coordinates, where the click lands; the
		// click count of 2 makes it a double-click.
		mxCellState state = canvas.getGraph().getView().getState(cell);
		Component control = canvas.getGraphControl();
		// On the event thread, as a user's click: a modal dialog shown from another thread can miss its hiding.
		SwingUtilities.invokeAndWait(() -> control.dispatchEvent(new MouseEvent(control, MouseEvent.MOUSE_RELEASED,
				System.currentTimeMillis(), 0, (int)state.getCenterX(), (int)state.getCenterY(), 2, false, MouseEvent.BUTTON1)));
	}

	/** Once a modal dialog of the type shows, act on it and hide it. */
	private static <T extends JDialog> void onDialog(Class<T> type, Consumer<T> action) {
		// Polls every 50 ms on the event thread; the ticks go on while the dialog is shown,
		// because a modal dialog runs its own event loop.
		Timer timer = new Timer(50, null);
		timer.addActionListener(e -> {
			for (Window window : Window.getWindows()) {
				if (type.isInstance(window) && window.isVisible()) {
					// Stopped first, so later ticks no longer look for dialogs.
					timer.stop();
					try {
						action.accept(type.cast(window));
					} finally {
						// Hidden in finally, so a failing action still closes the dialog and the
						// click returns instead of blocking the test.
						window.setVisible(false);
					}
				}
			}
		});
		timer.start();
	}

	/**
	 * A match that is itself a container is searched too, so results come in depth-first tree
	 * order.
	 */
	private static <C> List<C> components(Container root, Class<C> type) {
		List<C> found = new ArrayList<>();
		for (Component child : root.getComponents()) {
			if (type.isInstance(child)) found.add(type.cast(child));
			if (child instanceof Container) found.addAll(components((Container)child, type));
		}
		return found;
	}

	private static int rowOf(TableModel model, String name) {
		for (int row = 0; row < model.getRowCount(); row++) {
			// Column 0 holds the attribute name.
			if (model.getValueAt(row, 0).equals(name)) return row;
		}
		// A missing row fails the test and names the row it looked for.
		throw new AssertionError("no row " + name);
	}
}
