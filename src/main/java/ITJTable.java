/*
 * A JTable that leaves Ctrl+C, Ctrl+V and Ctrl+X to other key handlers, keeps its own grid of
 * cells picked through changeSelection, and prints itself scaled toward one page width. The grid
 * is made on first use, rebuilt by tableChanged whenever rows or columns may have changed in
 * number, and rebuilt from JTable's selection model by getSelectionArray. bSelectedFieldChanged
 * records whether the last clicked cell was newly picked.
 */
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.print.PageFormat;
import java.awt.print.Printable;
import java.awt.print.PrinterException;
import java.util.Vector;

import javax.swing.JTable;
import javax.swing.KeyStroke;
import javax.swing.ListSelectionModel;
import javax.swing.event.TableModelEvent;
import javax.swing.table.TableColumnModel;
import javax.swing.table.TableModel;

public class ITJTable extends JTable implements Printable {
	
	String cvsid = "@(#) $Header: /cvsroot/utility/collector/GUI/ITJTable.java,v 1.2 2002/06/14 18:18:40 devuser1 Exp $"; 
	
	boolean selected[][];
	int nCols;
	int nRows;
	boolean bSelectedFieldChanged = false;
			
	public ITJTable() {
		
		super();		

	}
	
	public ITJTable(int numRows, int numColumns) {
	
		super(numRows, numColumns);
	}
	
	public ITJTable(Object[][] rowData, Object[] columnNames) {
	
		super(rowData, columnNames);
	}
	
	public ITJTable(TableModel dm) {
	
		super(dm);
	}
	
	public ITJTable(TableModel dm, TableColumnModel cm) {
	
		super(dm, cm);
	}
	
	public ITJTable(TableModel dm, TableColumnModel cm, ListSelectionModel sm) {
	
		super(dm, cm, sm);
	}
	
	public ITJTable(Vector rowData, Vector columnNames) {
	
		super(rowData, columnNames);
	}
	
    
    
    protected boolean processKeyBinding(KeyStroke ks, KeyEvent e, int condition, boolean pressed) {
        
        // Modifiers must equal Ctrl exactly, so Ctrl+Shift+C still goes to the table; a false
        // return lets the key reach bindings of enclosing components.
        int key = e.getKeyCode();
        int mod = e.getModifiers();
        
        // leave ctrl-V, ctrl-C and ctrl-X unhandled by the table
        if( ((mod == InputEvent.CTRL_MASK) && key == KeyEvent.VK_V) 
            ||  ((mod == InputEvent.CTRL_MASK) && key == KeyEvent.VK_C)
            ||  ((mod == InputEvent.CTRL_MASK) && key == KeyEvent.VK_X) )   {
            return false;
        }
        
        return super.processKeyBinding(ks, e, condition, pressed);

    }
    
	public void changeSelection(int nRow, int nCol, boolean bTogle, boolean bExtend) {
		
		// JTable's own selection is updated first; the grid is then created if this is its first
		// use.
		super.changeSelection(nRow, nCol, bTogle, bExtend);
		if (selected == null) 
			initSelect();
		
		if (!selected[nRow][nCol]) 
			bSelectedFieldChanged = true;
		else 
			bSelectedFieldChanged = false;
		// A plain click clears the grid and marks one cell; extend marks only the target cell, not
		// the range; toggle flips it; toggle with extend leaves the grid as it is.
		if (!bTogle && !bExtend) {
			for (int i=0; i<nRows; i++) 
				for (int j=0; j<nCols; j++) 
					selected[i][j] = false;
			selected[nRow][nCol] = true;
		} 
		else if (!bTogle && bExtend) 
				   selected[nRow][nCol] = true;
		else if (bTogle && !bExtend) 
				   selected[nRow][nCol] = !selected[nRow][nCol];
	}
	
	/**
	 * Updates of some rows keep the selection grid because the size does not change; inserts,
	 * deletes, full data and structure changes and null events rebuild it at the new size.
	 */
	public void tableChanged(TableModelEvent evt) {
		
		// Runs first so the column model and counts that initSelect reads are already updated.
		super.tableChanged(evt);
		
		if(evt == null)
			initSelect();
		else
			if(evt.getType() != TableModelEvent.UPDATE || evt.getFirstRow() == TableModelEvent.HEADER_ROW
					|| evt.getLastRow() == Integer.MAX_VALUE)
				initSelect();
	}
	
	private void initSelect() {
		nCols = super.getColumnCount();
		nRows = super.getRowCount();
		selected = new boolean[nRows][nCols];
		for (int i=0; i<nRows; i++){ 
			for (int j=0; j<nCols; j++) {
				selected[i][j] = false;
			}
		}
	}
	
	public boolean[][] getSelectionArray() {
	
		// Discards the changeSelection grid and fills a new one from JTable's selection model.
		initSelect();
		
		for (int i=0; i<nRows; i++) {
			for (int j=0; j<nCols; j++) {
				if (super.isCellSelected(i,j))
				selected[i][j] = true;
			}//for
		}//for
		// clone copies only the outer array; the row arrays are still shared with the selected
		// field.
		return selected.clone();
	}//getSelectionArray
	
	public boolean isSelectedFieldChanged() {
		return bSelectedFieldChanged;
	}//isSelectedFieldChanged
	
	public int print(Graphics graphics, PageFormat pageFormat, int pageIndex) throws PrinterException {
		Graphics2D g2 = (Graphics2D) graphics;
		// Moves the origin to the printable area first, so the later scale and offset apply from
		// there.
		g2.translate(pageFormat.getImageableX(), pageFormat.getImageableY());
                
                double imageableWidth = pageFormat.getImageableWidth();
                double imageableHeight = pageFormat.getImageableHeight();
		double tableWidth = this.getWidth();
                double tableHeight = this.getHeight();
        
                double rescaleWidth = 1;
                double rescaleHeight = 1;
                // we're trying to rescale the image to fit on a single page
                if (tableWidth > imageableWidth) {
                    rescaleWidth = imageableWidth / tableWidth;
                }
                if (tableHeight > imageableHeight) {
                    rescaleHeight = imageableHeight / tableHeight;
                }
                // Example: a 936-wide table on a 468-wide area gives 0.5, which the floor below
                // raises to 0.625.
                double rescale = Math.min(rescaleWidth, rescaleHeight);
                
                // keep the scale from dropping below 0.625 so the text stays readable
                if (rescale < 0.625) {
                    
                    rescale = 0.625;
                }
                
                // Example: a 1000-high table at scale 1 on 648-high pages prints pages 0 and 1;
                // page 2 would start at 1296, past 1000, and is refused.
                if ( pageIndex * imageableHeight > (tableHeight * rescale) ) {
                    return NO_SUCH_PAGE;
                }
                if (rescale != 1) {
                    g2.scale(rescale, rescale);
                }
                // y is the unscaled table offset of this page; after page 0 it moves 12 further,
                // so page 1 at scale 1 starts at 660.
                int y = (int)((imageableHeight / rescale) * pageIndex);
                if (pageIndex > 0) {
                    y += 12;
                }
                
                g2.translate(0, y * -1);
		
		// paint draws the whole table; the translations decide which slice lands on the page.
		this.paint(g2);
		
		return PAGE_EXISTS;
		
	}//print
            

	public void setSelectedFieldChanged(boolean val) {
		bSelectedFieldChanged = val;
	}//setSelectedFieldChanged
}
