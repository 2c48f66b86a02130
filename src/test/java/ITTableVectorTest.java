/*
 * Checks that getTableFromString turns tab-separated lines into rows typed by the format, skips a
 * blank line, accepts a trailing tab and reports success.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class ITTableVectorTest {

    @Test
    public void tabSeparatedTextSkipsBlankLinesAndKeepsALastRowEndingInATab() {
        ITTableVector table = new ITTableVector();
        table.setTableFormat(ITTablePanelTest.row(String.class, Integer.class));
        assertTrue(table.getTableFromString("a\t1\n\nb\t2\t"));
        assertEquals(ITTablePanelTest.row(ITTablePanelTest.row("a", 1), ITTablePanelTest.row("b", 2)), table.getVector());
    }
}
