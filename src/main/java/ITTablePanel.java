import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Point;
import java.awt.Toolkit;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.Vector;

import javax.swing.DefaultCellEditor;
import javax.swing.DefaultListSelectionModel;
import javax.swing.JComboBox;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableColumn;

/** ITTablePanel:
 * Contains an Excel like table with cut / copy / paste ability built in
 * These functions can be used either within the table or via function calls
 * to get data from the table and/or add it back to the table
 */
public class ITTablePanel extends JPanel {

    String cvsid =
        "@(#) $Header: /cvsroot/utility/collector/GUI/ITTablePanel.java,v 1.2 2002/06/14 18:18:41 devuser Exp $";

    ITJTable tableView;
    JScrollPane finalView;

    public static final int CELL_SELECTION = 1;
    public static final int ROW_SELECTION = 2;
    int selectionType;

    int CELL_SPACING = 2;
    int ROW_HEIGHT = 20;
    boolean COLUMN_REORDERING_ALLOWED = false;
    boolean isEditMode = false;
    boolean isClipExcel = false; // if excel content comes in the clipboard

    ITTableVector clipVector;
    ITDataAdapter dataModel;
    Vector keyedEditors = new Vector(); // editor components that have the key listener below
    ListSelectionModel listSelectionModel;

    JList list;
    Vector dataFormat; // for clipboard pasting
    String tableMessage;

    public ITTablePanel(ITDataAdapter inputModel, boolean isSortable,
            int selectionType, boolean isColumnReorderable,
            Dimension preferredSize) {

        // This is only stored here. setTableProperties applies it to the header, and that call
        // overrides the earlier setReorderingAllowed(true).
        COLUMN_REORDERING_ALLOWED = isColumnReorderable;
        dataModel = inputModel; // store data source
        setLayout(new BorderLayout());

        // Any value other than CELL_SELECTION, including zero or an unknown constant, falls back
        // to row selection.
        if (selectionType == CELL_SELECTION) {
            this.selectionType = CELL_SELECTION;
        } else {
            this.selectionType = ROW_SELECTION;
        }

        // create clip vector from input model data formatting
        clipVector = new ITTableVector(new Vector());
        dataFormat = new Vector();

        // populate format vector
        for (int i = 0; i < dataModel.getColumnCount(); i++) {
            dataFormat.addElement(dataModel.getColumnClass(i));
        }
        clipVector.setTableFormat(dataFormat);

        if (isSortable) {
            ITTableSorter sorter = new ITTableSorter(dataModel);
            tableView = new ITJTable(sorter);
            sorter.addMouseListenerToHeaderInTable(tableView);
        } else {
            tableView = new ITJTable(dataModel);
        }

        setTableProperties(preferredSize, CELL_SPACING, ROW_HEIGHT);

        // listSelectionModel model used to tell row selection which rows are
        // highlighted
        if (this.selectionType == ROW_SELECTION) {
            listSelectionModel = new DefaultListSelectionModel();
            listSelectionModel
                    .setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
            tableView.setSelectionModel(listSelectionModel);
        } else { // otherwise do cell selection
            listSelectionModel = new DefaultListSelectionModel();
            listSelectionModel
                    .setSelectionMode(ListSelectionModel.SINGLE_INTERVAL_SELECTION);
            tableView.setSelectionModel(listSelectionModel);
        }

        // make a scroll pane so can have scroll bars!
        finalView = new JScrollPane(tableView);
        // add it to us.
        add(finalView, BorderLayout.CENTER);

        // attach mouse and keyboard listeners into the table which deal with
        // cut / copy / paste / delete
        tableView.addKeyListener(new KeyListener() {
            public void keyTyped(KeyEvent e) {
                // Any keystroke without Ctrl counts as typing. The first typed key after a cell's
                // value has been flagged as changed empties the text editor, so the new input
                // replaces the old text rather than being appended to it.
                if (e.getModifiers() != KeyEvent.CTRL_MASK) {
                    // if the currently selected field gets any changes, need to
                    // clear it
                    if (tableView.isEditing()
                            && tableView.isSelectedFieldChanged()) {
                        Component component = tableView.getEditorComponent();
                        if (null != component
                                && component.getClass()
                                        .isInstance(new javax.swing.JTextField())) {
                            ((javax.swing.JTextField) component).setText("");
                            tableView.setSelectedFieldChanged(false);
                        }
                    }
                }
            }

            public void keyReleased(KeyEvent e) {
            }

            public void keyPressed(KeyEvent e) {
                int k = e.getKeyCode();
                int mod = e.getModifiers();

                if (mod == KeyEvent.CTRL_MASK && k == KeyEvent.VK_C) { // copy
                                                                            // selection
                    tableView.removeEditor();
                    copyTable();
                    tableView.removeEditor();
                } else if (mod == KeyEvent.CTRL_MASK && k == KeyEvent.VK_V) { // paste
                    tableView.removeEditor();

                    try {
                        pasteTable();
                    } catch (Exception except) {
                        System.err.println("Exception: " + except.toString());
                        except.printStackTrace();
                    }
                    tableView.removeEditor();
                } else if (mod == KeyEvent.CTRL_MASK && k == KeyEvent.VK_X) { // cut
                    tableView.removeEditor();
                    cutTable();
                    tableView.removeEditor();
                }
            } // End key pressed.
        });

        tableView.addMouseListener(new MouseListener() {
            Point pressPoint = new Point(0, 0);

            public void mouseClicked(MouseEvent e) {
            }

            public void mouseEntered(MouseEvent e) {
            }

            public void mouseExited(MouseEvent e) {
            }

            public void mousePressed(MouseEvent e) {
                pressPoint = new Point(e.getX(), e.getY());
            }

            public void mouseReleased(MouseEvent e) {
                Point releasePoint = new Point(e.getX(), e.getY());
                // if single click
                if (tableView.rowAtPoint(pressPoint) == tableView
                        .rowAtPoint(releasePoint)
                        && (tableView.columnAtPoint(pressPoint) == tableView
                                .columnAtPoint(releasePoint))) {
                    // Cells the model reports as not editable never get an editor, so a click on
                    // them stays a plain selection.
                    if (!dataModel.isCellEditable(
                            modelRow(tableView.rowAtPoint(pressPoint)), modelColumn(tableView
                                    .columnAtPoint(pressPoint)))) { // check if
                                                                        // edit
                                                                        // mode
                                                                        // allows
                                                                        // editing.
                        return;
                    }
                    tableView.editCellAt(tableView.rowAtPoint(pressPoint),
                            tableView.columnAtPoint(pressPoint)); // start
                                                                    // editing
                    Component component = tableView.getEditorComponent();
                    // These bindings are attached to the editor component itself, because while it
                    // has focus the table's own key listener does not receive the keys. A table
                    // reuses its editor components, so each gets them once. Escape here only
                    // closes the editor and writes nothing back.
                    if (null != component && !keyedEditors.contains(component)) { // copy/cut/paste own cell
                        keyedEditors.addElement(component);
                        // cut/copy/paste
                        component.addKeyListener(new KeyListener() {
                            public void keyTyped(KeyEvent e) {
                            }

                            public void keyReleased(KeyEvent e) {
                            }

                            public void keyPressed(KeyEvent e) {
                                int k = e.getKeyCode();
                                int mod = e.getModifiers();

                                if (mod == KeyEvent.CTRL_MASK
                                        && k == KeyEvent.VK_C) { // copy
                                                                    // selection
                                    copyTable();
                                    tableView.removeEditor();
                                } else if (mod == KeyEvent.CTRL_MASK
                                        && k == KeyEvent.VK_X) { // cut
                                    cutTable();
                                    tableView.removeEditor();
                                } else if (mod == KeyEvent.CTRL_MASK
                                        && k == KeyEvent.VK_V) { // paste
                                    try {
                                        pasteTable();
                                    } catch (Exception except) {
                                        System.err.println("Exception"
                                                + except.toString());
                                    }
                                    tableView.removeEditor();
                                } else if (mod == KeyEvent.CTRL_MASK
                                        && k == KeyEvent.VK_E) { // excel
                                                                    // paste
                                    isClipExcel = true;
                                    try {
                                        pasteTable();
                                    } catch (Exception except) {
                                        System.err.println("Exception"
                                                + except.toString());
                                    }
                                    tableView.removeEditor();

                                } else if ((k == KeyEvent.VK_ESCAPE)) {
                                    tableView.removeEditor();
                                }
                            }
                        });
                    } // end key listeners!

                } // end if first and last clicks are in same place
            } // end  mouse released
        });

    } // end constructor

    /**
     * Debug output of every view column name to stderr, in view order.
     */
    public void printColumns() {
        int num = tableView.getColumnCount();
        for (int i = 0; i < num; i++) {
            System.err.println("Name of column " + i + "=\""
                    + tableView.getColumnName(i) + "\"");

        }
    }

    /**
     * The model row shown at a view row: a sorted table shows the model's rows in the sorter's
     * order, so the cells the user sees are read and written through it.
     */
    private int modelRow(int viewRow) {
        if (tableView.getModel() instanceof ITTableSorter) {
            return ((ITTableSorter) tableView.getModel()).indexes[viewRow];
        }
        return viewRow;
    }

    /** The model column shown at a view column, which differs once the user moved columns. */
    private int modelColumn(int viewColumn) {
        return tableView.convertColumnIndexToModel(viewColumn);
    }

    private Vector getVectorFromSelection() {
        // scan all of the table
        Vector internalVector = new Vector();
        // The selection array is indexed [row][column] over the full table. Each selected row
        // gives one inner vector of just its selected values, left to right, and rows with nothing
        // selected are skipped. For example, cells (0,1), (0,2) and (3,2) produce [[a,b],[c]].
        boolean[][] selections = tableView.getSelectionArray();
        int numRows = tableView.getRowCount();
        int numCols = tableView.getColumnCount();
        for (int i = 0; i < numRows; i++) {
            Vector smallVector = new Vector();
            for (int j = 0; j < numCols; j++) {
                if (selections[i][j]) {
                    smallVector.addElement(dataModel.getValueAt(modelRow(i), modelColumn(j)));
                }
            }
            if (smallVector.size() != 0) {
                internalVector.addElement(smallVector);
            }
        }
        return internalVector;
    }

    /**
     * Only the first row that has any selected cell decides the format. Later rows are assumed to
     * have the same column classes, and with an empty selection the format ends up empty.
     */
    private void getFormatFromSelection() {
        // assumes all columns same type
        boolean[][] selections = tableView.getSelectionArray();
        int numRows = tableView.getRowCount();
        int numCols = tableView.getColumnCount();
        dataFormat = new Vector();
        for (int i = 0; i < numRows; i++) {
            for (int j = 0; j < numCols; j++) {
                if (selections[i][j]) {
                    dataFormat.addElement(dataModel.getColumnClass(modelColumn(j)));
                }
            }
            if (dataFormat.size() > 0) {
                break; // only take the first non null selection row
            }
        }
    }

    private void deleteSelection() {
        // scan all of the table
        boolean[][] selections = tableView.getSelectionArray();
        int numRows = tableView.getRowCount();
        int numCols = tableView.getColumnCount();
        for (int i = 0; i < numRows; i++) {
            for (int j = 0; j < numCols; j++) {
                if (selections[i][j]) {
                    dataModel.deleteCell(modelRow(i), modelColumn(j));
                }
            }
        }
        dataModel.fireTableDataChanged();
    }

    /**
     * Returns false at the first selected cell the model refuses to edit. With nothing selected it
     * returns true.
     */
    private boolean isSelectionEditable() {
        boolean[][] selections = tableView.getSelectionArray();
        int numRows = tableView.getRowCount();
        int numCols = tableView.getColumnCount();
        for (int i = 0; i < numRows; i++) {
            for (int j = 0; j < numCols; j++) {
                if (selections[i][j]) {
                    if (!dataModel.isCellEditable(modelRow(i), modelColumn(j))) { // check if edit mode
                                                                // allows
                        // editing.
                        return false;
                    }
                }
            }
        }
        return true;
    }

    /**
     * Pasting is allowed per column, and one selected cell in a column that cannot be pasted into
     * blocks the whole paste. An empty selection passes.
     */
    private boolean isSelectionPasteable() {
        boolean[][] selections = tableView.getSelectionArray();
        int numRows = tableView.getRowCount();
        int numCols = tableView.getColumnCount();
        for (int i = 0; i < numRows; i++) {
            for (int j = 0; j < numCols; j++) {
                if (selections[i][j]) {
                    if (!dataModel.isColumnPasteable(modelColumn(j))) { // check if column
                                                                // pasting is
                        // allowed or not
                        return false;
                    }
                }
            }
        }
        return true;
    }

    private void replaceSelection() {
        try {

            // scan all of the table
            boolean[][] selections = tableView.getSelectionArray();
            // The clipboard format is rebuilt from the target selection, so the clipboard table is
            // checked against the types of the cells it will land in.
            getFormatFromSelection();
            clipVector.setTableFormat(dataFormat);

            if (!isSelectionEditable()) {
                JOptionPane
                        .showMessageDialog(
                                this,
                                "Sorry, you cannot paste to one or more of the cells in you selection due to editing permissions.",
                                "Pasting Error", JOptionPane.WARNING_MESSAGE);
                return;
            }

            // number of rows not matching, error message
            if (clipVector.getClipboardTable()) {

                // check if the number of rows match
                int numRows = tableView.getRowCount();
                int numCols = tableView.getColumnCount();
                int selectionRowCount = 0;
                // scan rows first
                for (int i = 0; i < numRows; i++) {
                    // then scan columns
                    for (int j = 0; j < numCols; j++) {
                        if (selections[i][j]) {
                            selectionRowCount++;
                            break; // go to next row if at least one marked
                        }
                    }
                }

                if (clipVector.getVector().size() == selectionRowCount) {
                    // we can do the paste
                    int vectorRow = 0;
                    int sourceCol = 0;
                    // scan all of the table
                    Vector clipRows = clipVector.getVector();
                    // Clipboard rows are used in order, one per table row that has a selection.
                    // Their values fill that row's selected cells left to right. For example, with
                    // cells (1,0), (1,1), (4,0) and (4,1) selected and clipboard [[a,b],[c,d]],
                    // row 1 gets a and b, and row 4 gets c and d. A clipboard row shorter than its
                    // selected cells throws, and the outer catch reports the error.
                    for (int i = 0; i < numRows; i++) { // scan rows first
                        Vector clipRow = (Vector) clipRows
                                .elementAt(vectorRow);
                        // then scan columns
                        for (int j = 0; j < numCols; j++) {
                            if (selections[i][j]) {
                                dataModel
                                        .setValueAt(clipRow
                                                .elementAt(sourceCol), modelRow(i), modelColumn(j));
                                sourceCol++;
                            }
                        }
                        // sourceCol is non-zero only when this table row received values, so rows
                        // without a selection do not use up a clipboard row.
                        if (sourceCol != 0) { // if paste happened
                            sourceCol = 0;
                            vectorRow++;
                        }
                        // The loop stops once every clipboard row has been placed, so rows below
                        // the selection are not scanned.
                        if (clipRows.size() == vectorRow) {
                            break;
                        }
                    }
                    dataModel.fireTableDataChanged();

                } else {
                    JOptionPane
                            .showMessageDialog(
                                    this,
                                    "The number of rows in the clipboard table do not match those in your selection.",
                                    "Pasting Error",
                                    JOptionPane.WARNING_MESSAGE);
                }
            } else {
                JOptionPane
                        .showMessageDialog(
                                this,
                                "Sorry, the selection could not be pasted. This could be because of unmatching data types, so double check.  ITTablePanel:4342",
                                "Pasting Error", JOptionPane.WARNING_MESSAGE);
            }
        } catch (Exception e) {
            JOptionPane.showMessageDialog(this,
                    "An undocumented error has occurred in ITTablePanel. "
                            + "Exception:" + e, "Pasting Error",
                    JOptionPane.WARNING_MESSAGE);

            System.err.println("Exception: " + e);
            System.err.println("Stack Trace: ");
            e.printStackTrace(); // Display the stack trace

        }
    }

    public void setEditMode(boolean isEditMode) {
        tableView.clearSelection();
        tableView.removeEditor();
        this.isEditMode = isEditMode;
    }

    /**
     * The copy always happens, so cutting outside edit mode acts as a copy and deletes nothing.
     */
    public void cutTable() {

        // copy function adapts to what can be pasted..
        copyTable();

        if (!isEditMode) {
            return;
        }

        int tempRow = -1;
        int tempCol = -1;
        // When a cell is being edited, only that cell is cleared. The editor is removed first so
        // it cannot write its old text back over the deleted cell.
        if (tableView.isEditing()) {
            tempRow = tableView.getEditingRow();
            tempCol = tableView.getEditingColumn();
            tableView.removeEditor();
            dataModel.deleteCell(modelRow(tempRow), modelColumn(tempCol));
        } else {
            // depending on selection type, return obj
            if (selectionType == ROW_SELECTION) {
                int minInd = listSelectionModel.getMinSelectionIndex();
                int maxInd = listSelectionModel.getMaxSelectionIndex();
                Vector selectedRowNumbers = new Vector();

                // A minimum index of -1 means no rows are selected. Only indices that are really
                // selected inside min..max are collected, so gaps in a multi-interval selection
                // are kept out of the removal.
                if (minInd >= 0) { // ignore the minus one problems
                    // get vector only for selected rows, otherwise if do
                    // full will include unselected
                    for (int i = minInd; i <= maxInd; i++) {
                        if (listSelectionModel.isSelectedIndex(i)) {
                            selectedRowNumbers.addElement(new Integer(modelRow(i)));
                        }
                    }
                    // removeRows needs them ascending, which a sorted view need not give
                    java.util.Collections.sort(selectedRowNumbers);

                    // In row mode the selected rows are removed from the model, not just emptied.
                    dataModel.removeRows(selectedRowNumbers);

                }

            } else { // cell selection only, go through each cell and clear
                // it.
                deleteSelection();
            } // end else cell selection type

        }
    }

    /** copyTable
     *         * Copies a Vector from the selected table to the clipboard and
     * gets the associated format as well
     */
    public void copyTable() {
        // Fill up the vector for the clipboard.
        // get clipboard,populate it, and ship it off.
        java.awt.datatransfer.Clipboard system =
            Toolkit.getDefaultToolkit().getSystemClipboard();
        String copyTxt = "";
        int tempRow = -1;
        int tempCol = -1;
        // While editing, only the edited cell is copied, as plain text, so a number cell gives
        // its number's text.
        if (tableView.isEditing()) {
            tempRow = tableView.getEditingRow();
            tempCol = tableView.getEditingColumn();
            copyTxt = String.valueOf(dataModel.getValueAt(modelRow(tempRow), modelColumn(tempCol)));
            system.setContents(
                new java.awt.datatransfer.StringSelection(copyTxt), null);
        } else {
            // depending on selection type, return obj
            if (selectionType == ROW_SELECTION) {
                int minInd = listSelectionModel.getMinSelectionIndex();
                int maxInd = listSelectionModel.getMaxSelectionIndex();
                if (minInd >= 0) { // ignore the minus one problems
                    // The first selected row starts the clipboard table, and the loop adds the
                    // remaining selected rows from minInd+1 on. For example, rows 2, 3 and 6
                    // selected copy exactly those three rows, in that order.
                    clipVector = new ITTableVector(dataModel
                        .getRowVector(modelRow(minInd)));
                    clipVector.setTableFormat(dataFormat);
                    // get vector only for selected rows, otherwise if do
                    // full will include unselected
                    for (int i = minInd + 1; i <= maxInd; i++) {
                        if (listSelectionModel.isSelectedIndex(i)) {
                            clipVector.addRow(dataModel.getRowVector(modelRow(i)));
                        }
                    }
                    clipVector.putClipboardTable();
                }
            } else { // cell selection only, use cell selection routines
                getFormatFromSelection();
                clipVector = new ITTableVector();
                // The format is computed before the vector and then applied, so the clipboard
                // table carries the column classes of the first selected row.
                if (!clipVector.setVector(getVectorFromSelection())) {
                    System.err.println("WARNING: setVector failed");
                }
                clipVector.setTableFormat(dataFormat);
                clipVector.putClipboardTable();
            }
        } // end else

    } // end copy

    /** tableIsClipContent
     *         * Checks whether the clipboard holds table content in the
     * table's own data flavor.
     *         * @return boolean
     */

    private boolean tableIsClipContent() {
        java.awt.datatransfer.Clipboard system =
            Toolkit.getDefaultToolkit().getSystemClipboard();
        Transferable t = system.getContents(this);

        // This is true only when the clipboard holds this table type's own flavor, meaning a copy
        // made by an ITTableVector. Text from other programs fails this test.
        return (t.isDataFlavorSupported(clipVector.getDataFlavor()));
    }

    public void excelPaste() {
        // paste whatever is currently in the clipboard
        try {
            pasteTable();
        } catch (Exception except) {
            System.err.println("Exception" + except.toString());
        }
    }

    /**
     * The message is handed out once. Reading it clears it, so a second call returns null until a
     * new message is set.
     */
    public String getTableMessage() {
        String tableMessageCopy = tableMessage;
        tableMessage = null;
        return tableMessageCopy;
    }

    public void pasteTable() throws Exception {
        // get clipboard contents and paste them into the table.
        java.awt.datatransfer.Clipboard system =
            Toolkit.getDefaultToolkit().getSystemClipboard();

        int tempRow = -1;
        // The checks run in this order: edit mode first, then column paste permission. Both stop
        // before the clipboard is read.
        if (!isEditMode) {
            JOptionPane.showMessageDialog(this,
                "Sorry, cannot paste when not in edit mode.",
                "Pasting Error", JOptionPane.WARNING_MESSAGE);
            return;
        }

        if (!isSelectionPasteable()) {
            JOptionPane
                    .showMessageDialog(
                            this,
                            "Sorry, no permission for pasting selection.  Can only Paste into numerical fields.",
                            "Pasting Error", JOptionPane.WARNING_MESSAGE);
            return;
        }

        Transferable clipT = system.getContents(this);

        if (tableView.isEditing()) { // need to from editor fetch
                                            // row/column number.
            // check for table content in current format
            if (tableIsClipContent()) {
                // make sure we stop any editing, otherwise this guy will
                // call a set value at when you do repaint in the model. oops
                TableCellEditor ce = tableView.getCellEditor();
                if (null != ce) {
                    ce.cancelCellEditing();
                }

                if (selectionType == CELL_SELECTION) {
                    replaceSelection();
                } else { // row selection, get row selected and go with it
                    // In row mode while editing, the replacement starts at the edited row. The
                    // number of rows replaced is the size of the clipboard table.
                    tempRow = tableView.getEditingRow();
                    tableView.removeEditor();

                    if (clipVector.getClipboardTable()) {
                        if (!dataModel.replaceRows(modelRow(tempRow), clipVector
                                .getVector())) {
                            JOptionPane
                                    .showMessageDialog(
                                            this,
                                            "Unexpected error in ITTablePanel:4002.1",
                                            "Pasting Error",
                                            JOptionPane.WARNING_MESSAGE);
                        }
                    } // stores to dataModel so it is shared!
                }
            } else { // otherwise try string content

                // This is the fallback for plain text. If the text parses as a table, only the
                // editor is closed. Otherwise the whole string is written into the edited cell.
                if (clipT.isDataFlavorSupported(DataFlavor.stringFlavor)) { // if
                                                                                // string
                                                                                // in
                                                                                // clipboard

                    String clipStr = (String) clipT
                        .getTransferData(DataFlavor.stringFlavor);
                    ITTableVector newVector = new ITTableVector();
                    if (newVector.getTableFromString(clipStr)) {
                        // stored vector, remove editor
                        tableView.removeEditor();
                    } else {
                        try {
                            dataModel.setValueAt(clipStr, modelRow(tableView
                                .getEditingRow()), modelColumn(tableView
                                .getEditingColumn()));
                            dataModel.fireTableDataChanged();
                        } catch (Exception e) {
                            System.err.println("Exception:" + e.toString());
                        }
                    }
                } else { // string matched failed
                    JOptionPane
                            .showMessageDialog(
                                    this,
                                    "The contents of the clipboard cannot be read.  This is because it is not a proper group of cells, or it is of an unknown data type.",
                                    "Pasting Error",
                                    JOptionPane.WARNING_MESSAGE);
                }
            } // end else string content
        } // end if editing
        else { // not editing

            if (selectionType == CELL_SELECTION) {
                replaceSelection();
            } else { // row selection, get row selected and go with it
                if (clipVector.getClipboardTable()) {
                    // The replacement starts at the lowest selected row. With no selection (-1),
                    // the clipboard rows are inserted instead.
                    int rowInd = listSelectionModel.getMinSelectionIndex();
                    // do not add @the end, only replace or insert
                    if (rowInd > -1) {
                        // do a replace operation
                        if (!dataModel.replaceRows(modelRow(rowInd), clipVector
                                .getVector())) {
                            JOptionPane
                                    .showMessageDialog(
                                            this,
                                            "Failed in Paste.  Error in ITTablePanel:1457",
                                            "Pasting Error",
                                            JOptionPane.WARNING_MESSAGE);
                        }
                    }
                    else if (!dataModel.insertRows(clipVector.getVector())) {
                        JOptionPane
                                .showMessageDialog(
                                        this,
                                        "Failed in Paste.  Error in ITTablePanel:1492",
                                        "Pasting Error",
                                        JOptionPane.WARNING_MESSAGE);
                    }
                } // stores to dataModel so it is shared!
                else {
                    if (clipT.isDataFlavorSupported(DataFlavor.stringFlavor)) {
                        String clipStr = (String) clipT
                            .getTransferData(DataFlavor.stringFlavor);
                        // The parsed table is not stored in clipVector here, so a successful parse
                        // only closes the editor and changes no cells.
                        if (new ITTableVector().getTableFromString(clipStr)) {
                            // stored vector clipboard now has vector
                            tableView.removeEditor();
                        } else { // failed to find table
                            JOptionPane
                                    .showMessageDialog(
                                            this,
                                            "The contents of the clipboard cannot be read.  This is because it is not a proper group of cells, or the cell data types do not match those of the table.",
                                            "Pasting Error",
                                            JOptionPane.WARNING_MESSAGE);
                        }
                    } else {
                        JOptionPane
                                .showMessageDialog(
                                        this,
                                        "The contents of the clipboard cannot be read.  This is because it is not a proper group of cells, or it is of an unknown data type.",
                                        "Pasting Error",
                                        JOptionPane.WARNING_MESSAGE);
                    }

                }
            }

        }

    } // end paste

    private void setTableProperties(Dimension size, int cellSpacing,
            int rowHeight) {
        // Look and feel for the table..
        tableView.setPreferredScrollableViewportSize(size);
        // IT.darkBlue and IT.defaultFont come from the IT class and are used as given.
        tableView.getTableHeader().setForeground(IT.darkBlue);
        tableView.getTableHeader().setFont(IT.defaultFont);
        tableView.getTableHeader().setReorderingAllowed(true);
        tableView.setShowHorizontalLines(true);
        tableView.setShowVerticalLines(true);
        tableView.setIntercellSpacing(new Dimension(cellSpacing, cellSpacing));

        // set cell selection versus row selection
        if (selectionType == ROW_SELECTION) {
            tableView.setCellSelectionEnabled(false);
            tableView.setColumnSelectionAllowed(false);
            tableView.setRowSelectionAllowed(true);
        } else {
            tableView.setColumnSelectionAllowed(false);
            tableView.setRowSelectionAllowed(false);
            tableView.setCellSelectionEnabled(true);
        }

        tableView.setRowHeight(rowHeight);
        // This mode applies to the selection model present at this point, which the constructor
        // later replaces.
        tableView
                .setSelectionMode(javax.swing.ListSelectionModel.SINGLE_INTERVAL_SELECTION);
        tableView.setAutoResizeMode(javax.swing.JTable.AUTO_RESIZE_ALL_COLUMNS);
        // This overrides the setReorderingAllowed(true) call made earlier in this method with the
        // constructor argument.
        tableView.getTableHeader().setReorderingAllowed(
                COLUMN_REORDERING_ALLOWED);
        // set plain fonts for all table
        tableView.setFont(IT.defaultFont);
    }

    public void highlightColumn(String columnName, Color backColor,
            Color forColor) {
        System.err.println("Highlighted Column Name =\"" + columnName + "\"");
        // getColumn looks the column up by its header value, and an unknown name throws
        // IllegalArgumentException. The new renderer colors every cell of the column the same way,
        // selected or not.
        javax.swing.table.TableColumn column = tableView.getColumn(columnName);
        javax.swing.table.DefaultTableCellRenderer renderer = new javax.swing.table.DefaultTableCellRenderer();
        renderer.setBackground(backColor);
        renderer.setForeground(forColor);
        column.setCellRenderer(renderer);
    }

    // return selected row, if > -1 only
    public int getSelectedRow() {
        // The selection is cleared in both cases, so each read uses up the selection. -1 means no
        // row was selected.
        int row = tableView.getSelectedRow();
        if (tableView.isRowSelected(row)) {
            tableView.clearSelection(); // clear selection after successful read
            return row; // a row selection return positive number 0.. numRows-1
        } else {
            tableView.clearSelection();
            return -1; // means row is not selected Ok, but not valid for use
        }

    }

    // return selected column
    public int getSelectedColumn() {
        return tableView.getSelectedColumn();
    }

    // set combo box into a column
    public void setCellEditor(String columnName, JComboBox combo) {
        // This lookup is by header value as well. An unknown name throws before the null check is
        // reached.
        TableColumn column = tableView.getColumn(columnName);
        if (null != column) {
            column.setCellEditor(new DefaultCellEditor(combo));
        }
    }

    /**
     * The table shows the new model from here on, through its sorter when it has one, and copy,
     * cut and paste use it.
     */
    public void refreshData(ITDataAdapter newData) {
        dataModel = newData;
        if (tableView.getModel() instanceof ITTableSorter) {
            ((ITTableSorter) tableView.getModel()).setModel(newData);
            ((ITTableSorter) tableView.getModel()).fireTableStructureChanged();
        } else {
            tableView.setModel(newData);
        }
    }

}
