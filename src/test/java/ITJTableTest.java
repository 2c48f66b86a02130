/*
 * Checks ITJTable's Printable paging and that a selection change onto a row added by a full data
 * replacement is detected.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.awt.print.PageFormat;
import java.awt.print.Printable;

import org.junit.Test;

public class ITJTableTest {

    @Test
    public void printsPageZeroAndNoPagePastTheTable() throws Exception {
        ITJTable table = new ITJTable(40, 3);
        // With the default PageFormat, the printable height is 792 minus two 72-point margins,
        // which is 648, so 640 fits on page 0 and page 1 does not exist.
        table.setSize(400, 40 * table.getRowHeight());   // 640 high, one page of 648 holds it
        PageFormat page = new PageFormat();
        Graphics2D g = new BufferedImage(700, 900, BufferedImage.TYPE_INT_RGB).createGraphics();
        assertEquals(Printable.PAGE_EXISTS, table.print(g, page, 0));
        assertEquals(Printable.NO_SUCH_PAGE, table.print(g, page, 1));

        // At 0.625, 1600 becomes 1000 points, more than one 648-point page but within two, so page
        // 1 exists and page 2 does not.
        table.setSize(400, 1600);   // taller than a page: printed over two at scale 0.625
        assertEquals(Printable.PAGE_EXISTS, table.print(g, page, 1));
        assertEquals(Printable.NO_SUCH_PAGE, table.print(g, page, 2));
    }

    @Test
    public void aClickOnARowTheModelAddedIsTakenAfterAFullDataChange() {
        ITDataAdapter model = new ITDataAdapter(ITTablePanelTest.row("Name"), ITTablePanelTest.row(String.class), null,
                new boolean[] { true }, ITTablePanelTest.row(ITTablePanelTest.row("a")));
        ITJTable table = new ITJTable(model);
        table.changeSelection(0, 0, false, false);
        // setData replaces all rows; row 1 exists only in the new data.
        model.setData(ITTablePanelTest.row(ITTablePanelTest.row("a"), ITTablePanelTest.row("b")));
        table.changeSelection(1, 0, false, true);
        assertTrue(table.isSelectedFieldChanged());
    }
}
