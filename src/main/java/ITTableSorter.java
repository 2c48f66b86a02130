import java.awt.event.InputEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Date;
import java.util.Vector;

import javax.swing.JTable;
import javax.swing.event.TableModelEvent;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableColumnModel;
import javax.swing.table.TableModel;

/**
 * Presents the wrapped model's rows in sorted order: view row r shows model row indexes[r].
 * Sorting only permutes indexes, so the model's data is never reordered.
 */
public class ITTableSorter extends ITTableMap{

    String cvsid = "@(#) $Header: /cvsroot/utility/collector/GUI/ITTableSorter.java,v 1.2 2002/06/14 18:18:41 devuser Exp $";
    
    /**
     * A permutation of the model's row numbers. Its length must equal the model's row count, and
     * checkModel reports when it does not.
     */
    int				 indexes[];
    /**
     * Holds model column numbers as Integer. Earlier columns decide the order, and later ones only
     * break ties.
     */
    Vector			 sortingColumns = new Vector();
    boolean			 ascending = true;
    int				 compares;

    public ITTableSorter() {
      	this.indexes = new int[0];
    }

    public ITTableSorter(TableModel model) {
      	super();
	setModel(model);

    }
    
    /**
     * Replacing the model resets indexes to the identity order, so any earlier sort is dropped.
     */
    public void setModel(TableModel model) {
    	super.setModel(model);
		reallocateIndexes();
    }

    /**
     * Returns only -1, 0 or 1. Null sorts before every non-null value, and two nulls are equal.
     */
    public int compareRowsByColumn(int row1, int row2, int column) {

	Class type = model.getColumnClass(column);
	TableModel data = model;

        // Check for nulls.

	Object o1 = data.getValueAt(row1, column);
	Object o2 = data.getValueAt(row2, column);

	// If both values are null, return 0.
	if (o1 == null && o2 == null) { 
	    return 0; 
	} else if (o1 == null) { // Define null less than everything. 
	    return -1; 
	} else if (o2 == null) { 
	    return 1; 
	}

	// Matches only column classes whose direct superclass is Number, such as Integer or Double.
	// Their values are compared as doubles.
	if (type.getSuperclass() == Number.class) {
	    Number n1 = (Number)data.getValueAt(row1, column);
	    double d1 = n1.doubleValue();
	    Number n2 = (Number)data.getValueAt(row2, column);
	    double d2 = n2.doubleValue();
	    if (d1 < d2)
		return -1;
	    else if (d1 > d2)
		return 1;
	    else
		return 0;
	} else if (type == Date.class) {
	    Date d1 = (Date)data.getValueAt(row1, column);
	    long n1 = d1.getTime();
	    Date d2 = (Date)data.getValueAt(row2, column);
	    long n2 = d2.getTime();
	    if (n1 < n2)
		return -1;
	    else if (n1 > n2)
		return 1;
	    else
		return 0;
	} else if (type == String.class) {
	    String s1 = (String)data.getValueAt(row1, column);
	    String s2 = (String)data.getValueAt(row2, column);
	    int result = s1.compareTo(s2);
	    if (result < 0)
		return -1;
	    else if (result > 0)
		return 1;
	    else
		return 0;
	} else if (type == Boolean.class) {
	    Boolean bool1 = (Boolean)data.getValueAt(row1, column);
	    boolean b1 = bool1.booleanValue();
	    Boolean bool2 = (Boolean)data.getValueAt(row2, column);
	    boolean b2 = bool2.booleanValue();
	    // false sorts before true.
	    if (b1 == b2)
		return 0;
	    else if (b1) // Define false < true
		return 1;
	    else
		return -1;
	} else {
	    // Any other type is compared by its toString text, so "10" sorts before "9".
	    String s1 = data.getValueAt(row1, column).toString();
	    String s2 = data.getValueAt(row2, column).toString();
	    int result = s1.compareTo(s2);
	    if (result < 0)
		return -1;
	    else if (result > 0)
		return 1;
	    else
		return 0;
	}
    }
    
    /**
     * With no sorting columns, or when every column ties, the result is 0. The ascending flag
     * flips the sign for all columns together.
     */
    public int compare(int row1, int row2) {

	compares++;
	for (int i=0; i<sortingColumns.size(); i++) {
	    Integer column = (Integer)sortingColumns.elementAt(i);
	    int result = compareRowsByColumn(row1, row2, column.intValue());
	    if (result != 0)
		return ascending ? result : -result;
	}
	return 0;

    }

    /**
     * Builds the identity order; for example, 3 rows give {0, 1, 2}.
     */
    public void reallocateIndexes() {

        int rowCount = model.getRowCount();

        indexes = new int[rowCount];

        for (int row = 0; row < rowCount; row++) {
	    indexes[row] = row;
	}
    }
    
    public void tableChanged(TableModelEvent e) {

        // The indexes must be resized before listeners are told, or they could read rows through a
        // stale, wrong-length map. As a result, any model change drops the current sort.
        reallocateIndexes();
        super.tableChanged(e);

    }

    public void checkModel() {

        // A mismatch is only logged; callers still index through the stale map.
        if (indexes.length != model.getRowCount()) {
	    System.err.println("Sorter not informed of a change in model.");
	}

    }

    public void sort(Object sender) {

        checkModel();

        compares = 0;
        // The clone is the source buffer. The merge sort leaves its final order in indexes itself,
        // because both start with the same contents.
        shuttlesort((int[])indexes.clone(), indexes, 0, indexes.length);

    }

    public void n2sort() {

        for (int i=0; i<getRowCount(); i++) {
	    for (int j=i+1; j<getRowCount(); j++) {
	        if (compare(indexes[i], indexes[j]) == -1) {
		    swap(i, j);
		}
	    }
	}

    }

    // A merge sort that alternates between two buffers; it
    // requires twice the space of an in-place algorithm.
    
    public void shuttlesort(int from[], int to[], int low, int high) 	{
        // Both buffers already hold the same value for 0 or 1 elements, so nothing is moved.
        if (high - low < 2) {
	    return;
	}
        // For example, low=0 and high=5 give middle=2, which splits into [0,2) and [2,5).
        int middle = (low + high)/2;
        // The buffers swap roles in each recursive call, so both sorted halves end up in from,
        // ready to merge into to.
        shuttlesort(to, from, low, middle);
        shuttlesort(to, from, middle, high);

        int p = low;
        int q = middle;

        /* This is an optional short-cut; at each recursive call,
           check to see if the elements in this subset are already
           ordered.  If so, no further comparisons are needed; the
           sub-array can just be copied.  The array must be copied rather
           than assigned otherwise sister calls in the recursion might
           get out of sync.  When the number of elements is three they
           are partitioned so that the first set, [low, mid), has one
           element and the second, [mid, high), has two. We skip the
           optimisation when the number of elements is three or less as
           the first compare in the normal merge will produce the same
           sequence of steps.  */

        if (high - low >= 4 && compare(from[middle-1], from[middle]) <= 0) {
	    for (int i = low; i < high; i++) {
	        to[i] = from[i];
	    }
	    return;
	}

        // A normal merge. 
        
        for (int i = low; i < high; i++) {
	    // q >= high means the right half is used up. Taking from the left half on ties (<= 0)
	    // keeps the sort stable, so equal rows stay in their previous relative order.
	    if (q >= high || (p < middle && compare(from[p], from[q]) <= 0)) {
	        to[i] = from[p++];
	    }
	    else {
	        to[i] = from[q++];
	    }
	}

    }

    public void swap(int i, int j) {

        int swap = indexes[i];
        indexes[i] = indexes[j];
        indexes[j] = swap;
        
    }

    public Object getValueAt(int row, int column) {

        checkModel();
        // row is a view row; it is translated to the model row it currently shows.
        return model.getValueAt(indexes[row], column);

    }
    
    public void setValueAt(Object aValue, int row, int column) {

        checkModel();
        model.setValueAt(aValue, indexes[row], column);

    }
    
    public void sortByColumn(int column) {

        sortByColumn(column, true);

    }
    
    /**
     * Replaces all previous sort keys with this one column.
     */
    public void sortByColumn(int column, boolean ascending) {

        this.ascending = ascending;
        sortingColumns.removeAllElements();
        sortingColumns.addElement(new Integer(column));
        sort(this);
        // This calls the superclass's tableChanged, not this class's own, so indexes are not reset
        // and the new order reaches listeners.
        super.tableChanged(new TableModelEvent(this));

    }
    
    public void addMouseListenerToHeaderInTable(JTable table) { 

	final ITTableSorter sorter = this;
	final JTable tableView = table;
	// A single click on a header sorts by that column. Shift+click sorts it descending.
	tableView.setColumnSelectionAllowed(true);
	MouseAdapter listMouseListener = new MouseAdapter() {

            public void mouseClicked(MouseEvent e) {

	        TableColumnModel columnModel = tableView.getColumnModel();
		int viewColumn = columnModel.getColumnIndexAtX(e.getX());
		// Converts the view column to a model column, because the user may have reordered the
		// view's columns.
		int column = tableView.convertColumnIndexToModel(viewColumn);

		// column is -1 when the click lands outside every column.
		if (e.getClickCount() == 1 && column != -1) {
		    int shiftPressed = e.getModifiers()&InputEvent.SHIFT_MASK;

		    boolean ascending = (shiftPressed == 0);

		    sorter.sortByColumn(column, ascending);
		}
	    }
        };
	JTableHeader th = tableView.getTableHeader();
	th.addMouseListener(listMouseListener);

    }
    
}
