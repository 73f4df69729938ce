/*
 * Shows a modal dialog with two labeled spinners for choosing an in-port and an out-port from
 * fixed lists. Each time a spinner changes, its choice is written into the caller's table under
 * "inport" or "outport". After the dialog closes, the caller reads that same table back through
 * getModel.
 */
package com.valvavan.jgx.ui;

import com.inductiveautomation.ignition.common.util.LogUtil;
import com.inductiveautomation.ignition.common.util.LoggerEx;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.util.Hashtable;

import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSpinner;
import javax.swing.SpinnerListModel;
import javax.swing.SpinnerModel;
import javax.swing.border.EtchedBorder;

/**
 * Provide a UI for displaying connection ports. Choose from an available list
 * of in-ports and out-ports.
 */
public class ConnectionAttributeDialog extends JDialog {
	private static final long serialVersionUID = 8971626415423709616L;
	private Hashtable<String,?> model;   
	private final int HEIGHT = 80;
	private final int WIDTH = 450;
	private final LoggerEx log;
	/**
	 * The port choices are fixed here; the contents of the incoming table have no effect on them.
	 */
	private String[] inports = {"a","b","c"};
	private String[] outports = {"x","y","z"};
	
	/**
	 * Constructor 
	 */
	public ConnectionAttributeDialog(String title,Hashtable<String,?> table,Component c) {
		super();
		setModal(true);
		setTitle(title);
		setDefaultCloseOperation(JDialog.HIDE_ON_CLOSE);
		setSize(new Dimension(WIDTH, HEIGHT));
		// A null table is replaced with an empty one, so getModel never returns null and the
		// listeners always have a table to write into.
		this.model = (table==null)?new Hashtable<>():table;
		log = LogUtil.getLogger(getClass().getPackage().getName());
		init();
		setLocationRelativeTo(c);
	}

	
	/**
	 * Returns the same table object that was passed in, changed in place by the spinner listeners.
	 */
	public Hashtable<String,?> getModel() { return model; }
	
	
	private void init() {
		// Add both spinners to one panel
		SpinnerListModel inModel = new SpinnerListModel(inports);
		SpinnerListModel outModel = new SpinnerListModel(outports);
		JPanel left = new JPanel();
		JPanel right = new JPanel();

		JSpinner leftSpinner = addLabeledSpinner(left,"In Port",inModel);
		leftSpinner.setPreferredSize(new Dimension(125,25));
		JSpinner rightSpinner = addLabeledSpinner(right,"Out Port",outModel);
		rightSpinner.setPreferredSize(new Dimension(125,25));
		// Store each port as it is chosen
		@SuppressWarnings("unchecked")
		Hashtable<String,Object> ports = (Hashtable<String,Object>)model;
		// A value is stored only on a change event, so the initially shown "a" or "x" is never
		// recorded unless the user moves that spinner; a caller-supplied table must accept these
		// Object values.
		leftSpinner.addChangeListener(e -> ports.put("inport",leftSpinner.getValue()));
		rightSpinner.addChangeListener(e -> ports.put("outport",rightSpinner.getValue()));
		// Keeps each panel at least 150 by 40 so the spinners stay usable.
		Dimension minimumSize = new Dimension(150, 40);
		left.setMinimumSize(minimumSize);
		left.setBorder(new EtchedBorder());
		right.setMinimumSize(minimumSize);
        right.setBorder(new EtchedBorder());

		JPanel container = new JPanel();
		container.add(left);
		container.add(right);
		add(container,BorderLayout.CENTER);


	}
	
	// Add a labeled spinner to a given container.
	private JSpinner addLabeledSpinner(JPanel panel,String label, SpinnerModel model) {
	    JLabel l = new JLabel(label);
	    panel.add(l);

	    JSpinner spinner = new JSpinner(model);
	    // Linking the label to the spinner means the label names the spinner for accessibility
	    // tools.
	    l.setLabelFor(spinner);
	    panel.add(spinner);

	    return spinner;
	}

}
