/*
 * Drives an ITTablePanel shown in a real JFrame with synthetic mouse and key events, covering
 * header sorting, clipboard copy, cut and paste in cell and row selection modes, the edit-mode
 * rules, keys inside a cell editor, column moves and refreshData. Each test starts from three rows
 * (b,10,1.5), (a,9,2.5), (C,100,0.5). The key helpers queue their press with invokeLater and
 * return at once, so a test follows them with a clipboard read or an empty onEdt call before
 * checking the table. Texts of message boxes are read with standInSupport.nextMessage.
 */
import static org.junit.Assert.assertEquals;

import java.awt.Dimension;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.DataFlavor;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.util.Arrays;
import java.util.List;
import java.util.Vector;

import javax.swing.JFrame;
import javax.swing.table.JTableHeader;

import org.junit.After;
import org.junit.Test;

/** The table component as the dialogs use it: ITTablePanel over an ITDataAdapter. */
public class ITTablePanelTest {

    JFrame window;

    static Vector row(Object... cells) {
        return new Vector(Arrays.asList(cells));
    }

    /**
     * Every row and column is editable. The column classes String, Integer and Double decide how
     * sorting and pasting treat each column.
     */
    static ITDataAdapter model(Vector rows) {
        boolean[] editable = new boolean[rows.size()];
        java.util.Arrays.fill(editable, true);
        return new ITDataAdapter(row("Name", "Count", "Value"), row(String.class, Integer.class, Double.class),
                editable, new boolean[] { true, true, true }, rows);
    }

    ITTablePanel panel(int selectionType) throws Exception {
        ITTablePanel panel = new ITTablePanel(model(row(row("b", 10, 1.5), row("a", 9, 2.5), row("C", 100, 0.5))),
                true, selectionType, false, new Dimension(300, 80));
        standInSupport.onEdt(() -> {
            window = new JFrame();
            window.getContentPane().add(panel);
            window.pack();
            window.setVisible(true);
        });
        return panel;
    }

    @After
    public void close() throws Exception {
        standInSupport.onEdt(() -> window.dispose());
    }

    /**
     * Reads through the JTable, so values come in view order, after any sort or column move.
     */
    static List<Object> column(ITTablePanel panel, int column) {
        Vector values = new Vector();
        for (int i = 0; i < panel.tableView.getRowCount(); i++)
            values.add(panel.tableView.getValueAt(i, column));
        return values;
    }

    /**
     * Clicks at the centre of the header cell; SHIFT_DOWN_MASK in modifiers asks for a descending
     * sort.
     */
    static void clickHeader(ITTablePanel panel, int column, int modifiers) throws Exception {
        JTableHeader header = panel.tableView.getTableHeader();
        Rectangle r = header.getHeaderRect(column);
        standInSupport.onEdt(() -> header.dispatchEvent(new MouseEvent(header, MouseEvent.MOUSE_CLICKED,
                System.currentTimeMillis(), modifiers, r.x + r.width / 2, r.y + r.height / 2, 1, false)));
    }

    /** Ctrl and a key, pressed on the table; runs on the event thread without waiting. */
    static void ctrl(ITTablePanel panel, int key) {
        // Calls the table's KeyListeners directly instead of dispatching the event, so only those
        // listeners react, not Swing's key bindings.
        java.awt.EventQueue.invokeLater(() -> {
            KeyEvent e = new KeyEvent(panel.tableView, KeyEvent.KEY_PRESSED, System.currentTimeMillis(),
                    InputEvent.CTRL_DOWN_MASK, key, KeyEvent.CHAR_UNDEFINED);
            for (KeyListener l : panel.tableView.getKeyListeners())
                l.keyPressed(e);
        });
    }

    /** Ctrl and a key, pressed in the open cell editor; runs on the event thread without waiting. */
    static void ctrlInEditor(ITTablePanel panel, int key) {
        java.awt.EventQueue.invokeLater(() -> {
            // Null unless a cell is being edited, so callers first open the editor with clicks.
            java.awt.Component editor = panel.tableView.getEditorComponent();
            KeyEvent e = new KeyEvent(editor, KeyEvent.KEY_PRESSED, System.currentTimeMillis(),
                    InputEvent.CTRL_DOWN_MASK, key, KeyEvent.CHAR_UNDEFINED);
            for (KeyListener l : editor.getKeyListeners())
                l.keyPressed(e);
        });
    }

    /** A press and release of the mouse on that cell. */
    static void click(ITTablePanel panel, int row, int column) throws Exception {
        Rectangle r = panel.tableView.getCellRect(row, column, false);
        standInSupport.onEdt(() -> {
            for (int id : new int[] { MouseEvent.MOUSE_PRESSED, MouseEvent.MOUSE_RELEASED })
                panel.tableView.dispatchEvent(new MouseEvent(panel.tableView, id, System.currentTimeMillis(), 0,
                        r.x + r.width / 2, r.y + r.height / 2, 1, false, MouseEvent.BUTTON1));
        });
    }

    /**
     * Each Point holds x as the column and y as the row. The first cell is a plain selection; each
     * later one toggles in row mode or extends in cell mode, so in cell mode (1,0) then (2,1)
     * selects the block of columns 1 to 2 and rows 0 to 1.
     */
    static void select(ITTablePanel panel, Point... cells) throws Exception {
        standInSupport.onEdt(() -> {
            panel.tableView.changeSelection(cells[0].y, cells[0].x, false, false);
            for (int i = 1; i < cells.length; i++)
                panel.tableView.changeSelection(cells[i].y, cells[i].x,   // ctrl-click in row mode, shift-click in cell mode
                        panel.selectionType == ITTablePanel.ROW_SELECTION, panel.selectionType == ITTablePanel.CELL_SELECTION);
        });
    }

    static Object clipboard(DataFlavor flavor) throws Exception {
        // The empty task waits for a queued key press, so the clipboard already holds its result.
        standInSupport.onEdt(() -> {});
        Clipboard clipboard = Toolkit.getDefaultToolkit().getSystemClipboard();
        return clipboard.getContents(null).getTransferData(flavor);
    }

    @Test
    public void headerClickSortsNumbersAsNumbersAndTextAsTextShiftClickDescending() throws Exception {
        ITTablePanel panel = panel(ITTablePanel.CELL_SELECTION);
        clickHeader(panel, 1, 0);
        // Numeric order: 9, 10, 100. Sorting these as text would give 10, 100, 9.
        assertEquals(Arrays.asList(9, 10, 100), column(panel, 1));
        assertEquals(Arrays.asList("a", "b", "C"), column(panel, 0));
        clickHeader(panel, 1, InputEvent.SHIFT_DOWN_MASK);
        assertEquals(Arrays.asList(100, 10, 9), column(panel, 1));
        clickHeader(panel, 0, 0);
        // Text order puts "C" before "a" and "b" because uppercase letters sort below lowercase in
        // String comparison.
        assertEquals(Arrays.asList("C", "a", "b"), column(panel, 0));

        // copy and paste act on the rows as shown, not as stored
        standInSupport.onEdt(() -> panel.setEditMode(true));
        // After the name sort, view row 0 is "C" with 100.
        select(panel, new Point(1, 0));
        ctrl(panel, KeyEvent.VK_C);
        assertEquals("100\n", clipboard(DataFlavor.stringFlavor));
        // View row 2 is "b"; pasting there gives it C's 100.
        select(panel, new Point(1, 2));
        ctrl(panel, KeyEvent.VK_V);
        standInSupport.onEdt(() -> {});
        assertEquals(Arrays.asList("b", "a", "C"), column(panel, 0));   // the change dropped the sort
        assertEquals(Arrays.asList(100, 9, 100), column(panel, 1));     // "b" got C's 100
    }

    @Test
    public void ctrlCCopiesSelectedCellsOrRowsAsTableVectorAndTypedText() throws Exception {
        ITTablePanel cells = panel(ITTablePanel.CELL_SELECTION);
        // Cell-mode shift selection of the block columns 1 to 2, rows 0 to 1.
        select(cells, new Point(1, 0), new Point(2, 1));
        ctrl(cells, KeyEvent.VK_C);
        ITTableVector copied = (ITTableVector) clipboard(cells.clipVector.getDataFlavor());
        assertEquals(row(row(10, 1.5), row(9, 2.5)), copied.getVector());
        String text = (String) clipboard(DataFlavor.stringFlavor);
        // Tabs separate cells, and every line, the last included, ends with a newline.
        assertEquals("10\t1.5\n9\t2.5\n", text);
        ITTableVector read = new ITTableVector();
        read.setTableFormat(row(Integer.class, Double.class));
        // Parsing the copied text with the column classes gives back the same typed rows.
        read.getTableFromString(text);
        assertEquals(copied.getVector(), read.getVector());
        close();

        ITTablePanel rows = panel(ITTablePanel.ROW_SELECTION);
        // Rows 0 and 2 are toggled, so the copy holds two whole rows that are not adjacent.
        select(rows, new Point(0, 0), new Point(0, 2));
        ctrl(rows, KeyEvent.VK_C);
        assertEquals(row(row("b", 10, 1.5), row("C", 100, 0.5)),
                ((ITTableVector) clipboard(rows.clipVector.getDataFlavor())).getVector());
        assertEquals("b\t10\t1.5\nC\t100\t0.5\n", clipboard(DataFlavor.stringFlavor));
    }

    @Test
    public void outsideEditModeCutOnlyCopiesAndPasteIsRefused() throws Exception {
        ITTablePanel panel = panel(ITTablePanel.CELL_SELECTION);
        select(panel, new Point(1, 0));
        ctrl(panel, KeyEvent.VK_X);
        // Outside edit mode, Ctrl-X fills the clipboard but leaves the table as it was.
        assertEquals("10\n", clipboard(DataFlavor.stringFlavor));
        assertEquals(Arrays.asList(10, 9, 100), column(panel, 1));

        select(panel, new Point(1, 2));
        ctrl(panel, KeyEvent.VK_V);
        assertEquals("Sorry, cannot paste when not in edit mode.", standInSupport.nextMessage());
        standInSupport.onEdt(() -> {});
        assertEquals(Arrays.asList(10, 9, 100), column(panel, 1));
    }

    @Test
    public void inEditModeNumbersPasteOntoNumbersAndATextColumnIsRefused() throws Exception {
        ITTablePanel panel = panel(ITTablePanel.CELL_SELECTION);
        standInSupport.onEdt(() -> panel.setEditMode(true));
        // Copies Count rows 0 to 1 (10 and 9) and pastes them onto rows 1 to 2, giving 10, 10, 9.
        select(panel, new Point(1, 0), new Point(1, 1));
        ctrl(panel, KeyEvent.VK_C);
        select(panel, new Point(1, 1), new Point(1, 2));
        ctrl(panel, KeyEvent.VK_V);
        standInSupport.onEdt(() -> {});
        assertEquals(Arrays.asList(10, 10, 9), column(panel, 1));

        select(panel, new Point(0, 0));
        ctrl(panel, KeyEvent.VK_V);
        assertEquals("Sorry, no permission for pasting selection.  Can only Paste into numerical fields.",
                standInSupport.nextMessage());
        standInSupport.onEdt(() -> {});
        assertEquals(Arrays.asList("b", "a", "C"), column(panel, 0));
    }

    @Test
    public void keysInACellEditorActOnceHoweverOftenTheCellWasClicked() throws Exception {
        ITTablePanel panel = panel(ITTablePanel.ROW_SELECTION);
        standInSupport.onEdt(() -> panel.setEditMode(true));
        // The cell is clicked twice; the keys below must still act only once.
        click(panel, 0, 0);
        click(panel, 0, 0);
        ctrlInEditor(panel, KeyEvent.VK_X);
        standInSupport.onEdt(() -> {});
        // In row mode, Ctrl-X in the editor clears only the edited cell to " ", not the whole row.
        assertEquals(Arrays.asList(" ", "a", "C"), column(panel, 0));   // only the cell was cut

        click(panel, 1, 1);
        ctrlInEditor(panel, KeyEvent.VK_C);
        // A copy from the editor carries no trailing newline, unlike a copy from the table.
        assertEquals("9", clipboard(DataFlavor.stringFlavor));
    }

    @Test
    public void afterAColumnMoveOrASortCopyAndCutTakeTheCellsAndRowsShown() throws Exception {
        ITTablePanel cells = panel(ITTablePanel.CELL_SELECTION);
        // View column 0 moves to 2, so view column 2 shows Name, and the copy below reads "b".
        standInSupport.onEdt(() -> cells.tableView.moveColumn(0, 2));   // Count, Value, Name
        select(cells, new Point(2, 0));
        ctrl(cells, KeyEvent.VK_C);
        assertEquals("b\n", clipboard(DataFlavor.stringFlavor));
        close();

        ITTablePanel rows = panel(ITTablePanel.ROW_SELECTION);
        // Descending by Count gives 100, 10, 9, that is rows C, b, a; cutting view rows 0 and 1
        // leaves only "a".
        clickHeader(rows, 1, InputEvent.SHIFT_DOWN_MASK);   // C, b, a
        standInSupport.onEdt(() -> rows.setEditMode(true));
        select(rows, new Point(0, 0), new Point(0, 1));
        ctrl(rows, KeyEvent.VK_X);
        standInSupport.onEdt(() -> {});
        assertEquals(Arrays.asList("a"), column(rows, 0));
    }

    @Test
    public void refreshDataShowsTheNewAdaptersRows() throws Exception {
        ITTablePanel panel = panel(ITTablePanel.CELL_SELECTION);
        select(panel, new Point(0, 0));
        // The new adapter replaces the data while a cell is selected; row 3 exists only in it, so
        // copying "w" shows the view now reads the new adapter.
        standInSupport.onEdt(() -> panel.refreshData(model(row(row("z", 1, 0.0), row("y", 2, 0.0), row("x", 3, 0.0), row("w", 4, 0.0)))));
        assertEquals(Arrays.asList("z", "y", "x", "w"), column(panel, 0));
        select(panel, new Point(0, 3));
        ctrl(panel, KeyEvent.VK_C);
        assertEquals("w\n", clipboard(DataFlavor.stringFlavor));
    }
}
