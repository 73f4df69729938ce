package com.valvavan.jgx.ui;

import com.inductiveautomation.ignition.common.util.LogUtil;
import com.inductiveautomation.ignition.common.util.LoggerEx;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.util.Enumeration;
import java.util.Hashtable;

import javax.swing.JDialog;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.TableModel;

/**
 * Provide a UI for editing a set of Block properties. The UI is a dynamic table
 * with the following columns: Name, Value, Type. The user is allowed to edit values
 * that are not marked "editable" false. The Type is  
 * displayed, but not editable. Upon completion, return the table with values filled in.
 */
public class BlockAttributeDialog extends JDialog {
	private static final String TAG = "BlockAttributeDialog";
	private static final long serialVersionUID = 8971626415423709616L;
	private Hashtable<String,?> model;   
	private final int HEIGHT = 80;
	private final int WIDTH = 400;
	private final LoggerEx log;
	
	/**
	 * Constructor 
	 */
	public BlockAttributeDialog(String title,Hashtable<String,?> table,Component c) {
		super();
		// Modal so that a caller's setVisible blocks until the user closes the dialog, after which
		// the model can be read.
		setModal(true);
		setTitle(title);
		// Hiding instead of disposing keeps the dialog and its edited model available to getModel
		// after close.
		setDefaultCloseOperation(JDialog.HIDE_ON_CLOSE);
		setSize(new Dimension(WIDTH, HEIGHT));
		log = LogUtil.getLogger(getClass().getPackage().getName());
		if( table==null) {
			log.warnf("%s: Constructor: null attribute table", TAG);
			// An empty table yields a dialog with no rows.
			table = new Hashtable<>();
		}
		// The caller's table is kept and edited in place, so getModel returns the same object that
		// was passed in.
		this.model = table;
		init();
		setLocationRelativeTo(c);
	}

	
	/**
	 * Provide access to the dialog results
	 */
	public Hashtable<String,?> getModel() { return model; }
	
	/**
	 * Initialize the UI components.
	 */
	private void init() {
		AttributeModel am = new AttributeModel(model);
		JTable table = new JTable(am);
		table.setPreferredScrollableViewportSize(new Dimension(500, 70));
		table.setFillsViewportHeight(true);
		JScrollPane scrollPane = new JScrollPane(table);
		add(scrollPane,BorderLayout.CENTER);
	}

	private class AttributeModel extends AbstractTableModel implements TableModel{
		private static final String TAG = "AttributeModel";
		private static final long serialVersionUID = 3853127246234590508L;
		private static final int COLUMN_COUNT = 3;
		private final Hashtable<String,?> model;
		private final String[] keys; 

		public AttributeModel(Hashtable<String,?> table) {
			this.model = table;
			// Keys are captured once, in Hashtable enumeration order, which is neither sorted nor
			// insertion order. getRowCount reads model.size(), so rows and keys stay aligned only
			// while no key is added or removed.
			this.keys = new String[ table.size() ];
			int index = 0;
			Enumeration<String> keyWalker = table.keys();
			while( keyWalker.hasMoreElements() ) {
				String key = keyWalker.nextElement();
				log.info("AttributeModel: key = "+key+" index = "+index);
				keys[index] = key;
				index++;
			}
		}
		@Override
		public int getColumnCount() { return COLUMN_COUNT; }
		@Override
		public int getRowCount() { return model.size(); }
		
		/**
		 * Return the name of the column at the specified index.
		 */
		public String getColumnName(int index) { 
			String result = "";
			switch(index) {
			case 0:
				result = "Name";
				break;
			case 1:
				result = "Value";
				break;
			case 2:
				result = "Type";
				break;
			default:
				break;
			}
			return result;
		}
		
		/**
		 * Columns 0 and 2 are not editable. Column 1 is editable unless the
		 * attribute's "editable" entry is "false".
		 */
		@Override
		public boolean isCellEditable(int rowIndex, int columnIndex) { 
			boolean result = false;
			if( columnIndex==1) {
				result = true;
				@SuppressWarnings("unchecked")
				Hashtable<String,String> attribute = (Hashtable<String,String>)model.get(keys[rowIndex]);
				String val = attribute.get("editable");
				// A missing "editable" entry leaves the value editable; only a case-insensitive
				// "false" locks it.
				if(val!=null && val.equalsIgnoreCase("false")) result = false;
			}
			return result;
		}
		
		/**
		 * Check for column 0. Otherwise pull the value from the nested table
		 * corresponding to the key for this row.
		 */
		@Override
		public Object getValueAt(int rowIndex, int columnIndex) { 
			if(columnIndex==0) return keys[rowIndex];
			@SuppressWarnings("unchecked")
			Hashtable<String,String> attribute = (Hashtable<String,String>)model.get(keys[rowIndex]);
			// The lowercased column name picks the nested key: column 1 reads "value", column 2
			// reads "type".
			return attribute.get(getColumnName(columnIndex).toLowerCase());
		}
		
		@Override
		public void setValueAt(Object value,int rowIndex,int columnIndex) { 
			if(columnIndex!=0) {
				@SuppressWarnings("unchecked")
				Hashtable<String,String> attribute = (Hashtable<String,String>)model.get(keys[rowIndex]);
				// Edits are stored as text under the lowercased column name, so entering 42 in the
				// value column stores "42" under "value".
				attribute.put(getColumnName(columnIndex).toLowerCase(),value.toString());
			}
		}

	}

}
