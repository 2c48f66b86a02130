/*
 * A Swing table model over a Vector of row Vectors, with column names and types, row and column
 * edit flags, row and column changed flags, and per-column paste flags. setValueVectors loads all
 * of it and adds one extra editable row flag past the last row. Row edits go through replaceRow
 * and removeRow, which end in setData: it clones the row list, resets the changed flags, rebuilds
 * the row edit flags by index and fires a data-changed event. setValueAt parses input for Double
 * and Integer columns and marks the row and column changed only when a value is stored.
 */
import java.util.Date;
import java.util.Vector;

import javax.swing.table.AbstractTableModel;

public class ITDataAdapter extends AbstractTableModel {
	
	String cvsid = "@(#) $Header: /cvsroot/utility/collector/GUI/ITDataAdapter.java,v 1.2.60.1 2006/07/18 19:18:30 devuser2 Exp $"; 
	
	String 	columnNames[] 			= new String[0];
	Class 	columnTypes[] 			= new Class[0];
	boolean rowEditProperties[] 	= new boolean[0];
	boolean columnEditProperties[] 	= new boolean[0];
	boolean rowChanged[] 			= { false };
	boolean columnChanged[] 		= { false };
    boolean columnPasteable[]       = { true };
	
	Vector rows 					= new Vector();
	/**
	 * Set false by replaceRow when it writes the last row, and back to true by setData.
	 */
	boolean lastRowBlank 			= true;
	boolean monkey;
	
	public ITDataAdapter(Vector columnNames, Vector columnTypes, boolean rowEditProperties[], boolean columnEditProperties[], Vector rows) {
		setValueVectors(columnNames, columnTypes, rowEditProperties, columnEditProperties, rows);
	}//constructor
	
	public void setValueVectors(Vector columnNames, Vector columnTypes, boolean rowEditProperties[], boolean columnEditProperties[], Vector rows) {
		this.columnNames = loadColumnNames(columnNames);
		this.columnTypes = loadColumnTypes(columnTypes);
		this.rowEditProperties 		= rowEditProperties;
		// The new row flag array has one slot more than there are rows; example: two rows with a
		// null array give {false, false, true}, since each NullPointerException falls back to
		// false and the extra slot is set true.
		int rowsize = rows.size();
		boolean newREP[] = new boolean[rowsize+1];
		for(int i=0; i < rowsize; i++) {
			try {
				newREP[i]		= this.rowEditProperties[i];
			}
			catch(NullPointerException npex) { newREP[i] = false; }
		}
		newREP[rowsize] = true;
		this.rowEditProperties 		= newREP;
		this.columnEditProperties 	= columnEditProperties;
		// Vector.clone is shallow: the model gets its own list, but the row Vectors inside are
		// shared with the caller.
		this.rows = (Vector) rows.clone();
		rowChanged 	= new boolean[this.rows.size()];
		columnChanged = new boolean[this.columnNames.length];
        columnPasteable = new boolean[this.columnNames.length];	
        // Must follow the loading of columnTypes and the sizing of columnPasteable, which it reads
        // and fills.
        setPortfolioPaste();
        // A null event reaches the listeners; JTable treats it as a change to the whole table, and
        // ITJTable rebuilds its selection grid for it.
        fireTableChanged(null);				
	}//setValueVectors
    
    private void setPortfolioPaste() {
        for(int i=0; i < columnNames.length; i++) {
            // Only types whose direct superclass is Number are pasteable: Double and Integer pass,
            // while String, whose superclass is Object, does not.
            if(columnTypes[i].getSuperclass() == Number.class)
                columnPasteable[i] = true;
            else
                columnPasteable[i] = false;
        }//for
    }//setPortfolioPaste
    
    public boolean isColumnPasteable(int columnIndex) {
        if(columnIndex < columnPasteable.length && columnIndex > -1)
            return columnPasteable[columnIndex];
        else return false;
    }//isColumnPasteable
    
    public void setColumnPasteable(int columnIndex, boolean pasteProperty) {
        columnPasteable[columnIndex] = pasteProperty;
    }//setColumnPasteable
	
	public boolean insertRow(Vector row) {
		// Overwrites the final row rather than adding one; with no rows the index is -1, rows.set
		// throws, replaceRow catches it and this returns false.
		if(! replaceRow((rows.size()-1), row))
			return false;
		else
			return true;
	}//insertRow
	
	/**
	 * Elements that are not exactly Vector, including subclasses, are skipped silently; the first
	 * accepted row is written into the last existing row, as insertRow does, and each further one
	 * is added after it.
	 */
	public boolean insertRows(Vector list) {
		// Example: with two rows and three Vectors in the list, row 1 is replaced, then rows 2 and
		// 3 are each appended empty and filled in turn, leaving four rows.
		int index = rows.size()-1;
		for(int i=0; i < list.size(); i++) {
			if(list.elementAt(i).getClass() == Vector.class) {
				if(index == rows.size()) rows.addElement(new Vector());
				if(! replaceRow(index++, (Vector) list.elementAt(i))) {
					return false;
				}
			}
		}
		return true;
	}//insertRows
	
	public boolean replaceRows(int index, Vector list) {
		try {
				// Writes consecutive rows from index; skipped elements do not advance it, and rows
				// replaced before a failure stay replaced.
				for(int i=0; i < list.size(); i++) {
					if(list.elementAt(i).getClass() == Vector.class) {
						if(!replaceRow(index, (Vector) list.elementAt(i)))
							return false;
						else
							index++;
					}
				}
		}
		catch(Exception ex) {
			System.err.println("error 87234" + ex);
			ex.printStackTrace();
			return false;
		}
		return true;
	}//replaceRows
	
	public boolean replaceRow(int index, Vector row) {
		try {
			if((index + 1) == rows.size()) lastRowBlank = false;
			// Stores a clone of the row, so later changes to the caller's Vector do not reach the
			// table; an index out of range throws here and gives false.
			rows.set(index, (Vector) row.clone());
		}
		catch(Exception ex) {
            System.err.println("error 1423: " + ex);
            ex.printStackTrace();
			return false;
		}
		if(! setData(rows))
			return false;
		else
			return true;
	}//replaceRow
	
	public boolean removeRow(int index) {
		// An index at or past the end removes nothing, but setData still runs and still resets the
		// changed flags.
		if(index < rows.size()) {
			rows.remove(index);
			// the rows below move up one, and their edit flags with them
			if(index < rowEditProperties.length)
				System.arraycopy(rowEditProperties, index+1, rowEditProperties, index, rowEditProperties.length-index-1);
		}
		if(! setData(rows))
			return false;
		else
			return true;
	}//removeRow
	
	public boolean removeRows(Vector list) {
		try {
			Vector removeList = (Vector) list.clone();
			// Walks the list from its end, so an ascending list such as [1, 3] removes row 3
			// before row 1 and the lower index is not shifted first; non-Integer elements are
			// skipped.
			for(int i = (removeList.size() - 1); i >= 0; i--) {
				if(removeList.elementAt(i).getClass() == Integer.class) {
					if(! removeRow(((Integer) removeList.elementAt(i)).intValue()))
						return false;	
				}
			} 
		}
		catch (Exception ex) {
			ex.printStackTrace();
			return false;
		}
		return true;
	}//removeRows
	
	/**
	 * Rebuilds row edit flags: each old row index keeps its flag, rows added beyond the old count
	 * become editable, and the changed flags are all reset.
	 */
	public boolean setData(Vector newRows) {
		try {
			// The old count is taken before rows is reassigned; example: flags {false, true, true}
			// with two old rows and four new give {false, true, true, true}.
			int oldsize = rows.size();
			rows = (Vector) newRows.clone();
			if(!lastRowBlank) lastRowBlank = true;
			rowChanged 	= new boolean[rows.size()];
			columnChanged = new boolean[columnNames.length];
			int newsize = getRowCount();
			boolean newrep[] = new boolean[newsize];
			// When the new list is shorter than the old one, writes past its end throw and are
			// dropped by the same catch.
			for(int i=0; i < oldsize; i++) {
				try {
					newrep[i]		= rowEditProperties[i];
				}
				catch(java.lang.ArrayIndexOutOfBoundsException arrayex) {
					// An old row past the end of rowEditProperties and still inside the new size
					// becomes editable.
					if (i < newsize)
						newrep[i] = true;
				}
			}
			for (int i=oldsize; i < newsize; i++) {
				newrep[i]		= true; 
			}		
			rowEditProperties 		= newrep;
	
			// Listeners re-read every row; any failure above is printed and becomes a false
			// return.
			fireTableDataChanged();
		}
		catch(Exception ex) { 
			ex.printStackTrace();
			return false; 
		}
		return true;
	}//setData
	
	private String[] loadColumnNames(Vector cNs) {
		String cols[] = new String[cNs.size()];
		for(int i=0; i < cNs.size(); i++) {
			cols[i] = (String) cNs.elementAt(i);
		}
		return cols;
	}//loadColumnNames
	
	private Class[] loadColumnTypes(Vector cTs) {
		Class cls[] = new Class[cTs.size()];
		for(int i=0; i < cTs.size(); i++) {
			cls[i] = (Class) cTs.elementAt(i);
		}
		return cls;
	}//loadColumnTypes
	
	public boolean dataMatches(Vector data) {
		Vector row = new Vector((Vector) rows.elementAt(0));
		
		// test whether same number of columns
		if(getColumnCount() != data.size())
			return false;
	
		// test whether columns hold same types of DATA
		for(int i=0; i < data.size(); i++) {
			// Classes must be equal, not just compatible: an Integer value in a Double column
			// fails; the rows must not be empty, since row 0 is read above.
			if(columnTypes[i] != data.elementAt(i).getClass())
				return false;
		}
	
		return true;
	}//dataMatches
	
	/**
	 * Double and Integer cells become zero, Boolean cells true and String cells a single space,
	 * all through setValueAt; other types take the value blank builds for that column.
	 */
	public void deleteCell(int row, int col) {
		// reset the cell to a default value for its column type
		
		if(getColumnClass(col) == Double.class)
			setValueAt(new Double(0), row, col);
		
		else if(getColumnClass(col) == Integer.class) 
			setValueAt(new Integer(0), row, col);
		
		else if(getColumnClass(col) == Boolean.class)
			setValueAt(new Boolean(true), row, col);
			
		else if(getColumnClass(col) == String.class)
			setValueAt(new String(" "), row, col);
		
		else
			setValueAt(blank().elementAt(col), row, col);
			
	}//deleteCell
	
	public void blankRow(int rowNum) {
		// Rows at or past the end are left alone; a negative index makes replaceRow fail, and its
		// false result is ignored.
		if(rowNum < rows.size())
			replaceRow(rowNum, blank());
	}//blankRow
	
	private Vector blank() {
		Vector newRow = new Vector();
		for(int i=0; i < getColumnCount(); i++) {
			// The order of tests matters: Double and Integer are caught before the Number test, so
			// another Number type such as Long gets a Double zero; java.util.Date gets the current
			// time and java.sql.Date the epoch.
			if(getColumnClass(i) == Double.class)
				newRow.addElement(new Double(0));
		
			else if(getColumnClass(i) == Integer.class) 
				newRow.addElement(new Integer(0));
		
			else if(getColumnClass(i) == Boolean.class)
				newRow.addElement(new Boolean(true));
			
			else if(getColumnClass(i) == String.class)
				newRow.addElement(new String(" "));
					
			else if(getColumnClass(i) == Date.class)
				newRow.addElement(new Date());
			
			else if(getColumnClass(i) == java.sql.Date.class)
				newRow.addElement(new java.sql.Date(0));
			
			else if(getColumnClass(i).getSuperclass() == Number.class)
				newRow.addElement(new Double(0));

			else
				newRow.addElement(new Object() );	
		}
		return newRow;
	}//blank
	
	//implemented methods from TableModel
	
	public int getColumnCount() {
		return columnNames.length;
	}
	
	public int getRowCount() {
		return rows.size();
	}
	
	public Object getValueAt(int row, int col) {
		return ((Vector) rows.elementAt(row)).elementAt(col);
	}
	
	public Vector getRowVector(int row) {
		// Returns the stored row itself; changes made through it set no changed flags and fire no
		// event.
		return (Vector) rows.elementAt(row);
	}
	
	public String getColumnName(int col) {
		if(columnNames[col] != null) { 
			return columnNames[col];
		}else {
			return "";
		}
	}
	
	public Class getColumnClass(int col) {
		// A null type counts as String, which also makes blank and setValueAt treat the column as
		// text.
		if(columnTypes[col] != null) 
			return columnTypes[col];
		else
			return String.class;		
	}
	
	public boolean isCellEditable(int row, int col) {
			if(( columnEditProperties[col] == true) && ( rowEditProperties[row] == true) ) {
				return true;
			}
		
		return false;
	}
	
	public void setValueAt(Object o, int row, int col) {
		
		Object newVal = null;
		boolean success = true;
		Vector curRow	= ((Vector) rows.elementAt(row));
		
		// Example: for a Double column "3.5" is parsed and stored, while "abc" or null leaves the
		// cell and the changed flags untouched, since success is false when the finally block
		// runs; an Integer column rejects "3.5" the same way.
		if(getColumnClass(col) == Double.class) {
			try {
				newVal = new Double(o.toString());
			}
			catch(NumberFormatException nfEx) {
				success = false;
			}
			catch(NullPointerException npEx) {
				success = false;
			}
			finally {
				if(success) {
					curRow.setElementAt(newVal, col);
					rowChanged[row] 	= true;
					columnChanged[col] 	= true;
				}
			}
			return;
		}//if(getColumnClass(col) ==double
		
		else if(getColumnClass(col) == Integer.class) {			
			success = true;
			try {
				newVal = new Integer(o.toString());
			}
			catch(NumberFormatException nfEx) {
				success = false;
			}
			catch(NullPointerException npEx) {
				success = false;
			}
			finally {
				if(success) {
					curRow.setElementAt(newVal, col);
					rowChanged[row] 	= true;
					columnChanged[col] 	= true;
				}
			}
			return;
		}//if(getColumnClass(col) ==int
		
		curRow.setElementAt(o, col);
		rowChanged[row] 	= true;
		columnChanged[col] 	= true;
		
		return;
		
	}//setValueAt


	public void setEditProperties(boolean rowEditProperties[], 
								boolean columnEditProperties[] ) {
			// Both arrays are kept by reference, and unlike setValueVectors no extra trailing row
			// flag is added.
			this.rowEditProperties = rowEditProperties;
			this.columnEditProperties = columnEditProperties;
	}//setEditProperties


	public boolean[] getRowChangedProperty() {
		// Returns the live array; setData replaces it, so a reference held across a row change
		// goes stale.
		return rowChanged;
	}//getRowChangedProperty

	
	public boolean[] getColumnChangedProperty(){
		return columnChanged;
	}//getColumnChangedProperty

	public void summateRows(int rowIndices[], int column, int newRowNum) {
		boolean success = true;
		Double newVal = null;
		// Only Double columns are summed; example: rows {0, 2} holding 1.5 and 2.0 write 3.5 into
		// newRowNum, and any source cell that is not a Double makes the cast throw.
		if(getColumnClass(column) == Double.class) {
			double sum = 0;
			for(int i=0; i < rowIndices.length; i++)
				sum = sum + ((Double) getValueAt(rowIndices[i], column)).doubleValue();

			try {
				newVal = new Double(sum);
			}
			catch(NumberFormatException nfEx) {
				success = false;
			}
			finally {
				if(success) {
					setValueAt(newVal, newRowNum, column);
					rowChanged[newRowNum] 	= true;
					columnChanged[column] 	= true;
				}
			}
		}//if(getColumnClass(col) == double
	}//summateRows

	public void summateColumns(int colIndices[], int row, int newColNum) {
		boolean success = true;
		Integer newVal = null;
		int sum = 0;
		// Each source cell must hold an Integer; the int sum wraps past Integer.MAX_VALUE, and
		// setValueAt converts it when the target column is Double.
		for(int i=0; i < colIndices.length; i++)
			sum = sum + ((Integer) getValueAt(row, colIndices[i])).intValue();

		try {
			newVal = new Integer(sum);
		}
		catch(NumberFormatException nfEx) {
			success = false;
		}
		finally {
			if(success) {
				setValueAt(newVal, row, newColNum);
				rowChanged[row] 	= true;
				columnChanged[newColNum] 	= true;
			}
		}
	}//summateColumns

	public void summateColumnsDouble(int colIndices[], int row, int newColNum) {
		boolean success = true;
		Double newVal = null;
		double sum = 0;
		for(int i=0; i < colIndices.length; i++)
			sum = sum + ((Double) getValueAt(row, colIndices[i])).doubleValue();

		try {
			newVal = new Double(sum);
		}
		catch(NumberFormatException nfEx) {
			success = false;
		}
		finally {
			if(success) {
				setValueAt(newVal, row, newColNum);
				rowChanged[row] 	= true;
				columnChanged[newColNum] 	= true;
			}
		}
	}//summateColumnsDouble

	protected void finalize() throws Throwable {
		
		super.finalize();
	}
}//ITDataAdapter
