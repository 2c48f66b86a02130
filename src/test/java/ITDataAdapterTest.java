/*
 * Checks ITDataAdapter's row rules: each row's edit flag stays with that row through replace,
 * insert and remove, and clearing a cell leaves a value of the column's class. The constructor
 * takes column names, column classes, one flag per row, one flag per column, then the rows.
 */
import static org.junit.Assert.assertEquals;

import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Vector;

import org.junit.Test;

/** The row rules of the table model that the table component edits through. */
public class ITDataAdapterTest {

    static Vector row(Object... cells) {
        return new Vector(Arrays.asList(cells));
    }

    /**
     * Reads column 0, whose column flag is true, so the list shows only the row flags.
     */
    static List<Boolean> editable(ITDataAdapter model) {
        Vector flags = new Vector();
        for (int i = 0; i < model.getRowCount(); i++)
            flags.add(model.isCellEditable(i, 0));
        return flags;
    }

    @Test
    public void rowsKeepTheirOwnEditFlagsAndInsertRowsAddsEveryRow() {
        ITDataAdapter model = new ITDataAdapter(row("Name"), row(String.class), new boolean[] { true, false, true },
                new boolean[] { true }, row(row("a"), row("b"), row(" ")));
        // Replacing a row's cells keeps its own flag, which stays true.
        model.replaceRow(0, row("A"));
        assertEquals(Arrays.asList(true, false, true), editable(model));

        // The blank " " row is taken over by "x" and keeps its true flag; "y" is appended with a
        // flag of true.
        model.insertRows(row(row("x"), row("y")));   // the first fills the blank last row
        assertEquals(row(row("A"), row("b"), row("x"), row("y")), model.rows);
        assertEquals(Arrays.asList(true, false, true, true), editable(model));

        // Row 0's flag goes with it and the rest shift up, leaving false, true, true.
        model.removeRow(0);
        assertEquals(Arrays.asList(false, true, true), editable(model));
    }

    @Test
    public void deleteCellLeavesAValueOfTheColumnsType() {
        // A null row-flag array is accepted here.
        ITDataAdapter model = new ITDataAdapter(row("When"), row(Date.class), null, new boolean[] { true },
                row(row(new Date(0))));
        model.deleteCell(0, 0);
        assertEquals(Date.class, model.getValueAt(0, 0).getClass());
    }
}
