/*
 * Exercises the Add Device dialog opened from the main frame. It checks the product labels
 * offered, the URL prefix each label sets, and a successful add as seen on the server, in the
 * status table and in the tree. It also checks the server's refusal of a duplicate and that an
 * empty id sends nothing.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import _dasPackage.DeviceInfoHolder;
import _dasPackage.DeviceInfoSequenceHolder;
import _dasPackage.dasServer;

import java.util.HashSet;
import java.util.Set;

import javax.swing.JTextField;

import org.junit.Test;
import org.omg.CORBA.StringHolder;

public class addDeviceTest {

    static addDevice open(smartMeterMainFrame frame) throws Exception {
        standInSupport.onEdt(() -> frame.getAddDeviceButton().doClick());
        return standInSupport.window(addDevice.class);
    }

    /**
     * The URL is appended to the prefix the chosen label puts in txtURL. The email cell is left
     * with its editor still open, and the add must pick that value up too.
     */
    static void fill(addDevice dialog, String label, String name) {
        dialog.comboProdNum.setSelectedItem(label);
        dialog.txtURL.setText(dialog.txtURL.getText() + name);
        dialog.txtDeviceFolder.setText("lab");
        dialog.txtDeviceDescrip.setText("first meter");
        dialog.emailTableView.tableView.editCellAt(0, 0);
        ((JTextField) dialog.emailTableView.tableView.getEditorComponent()).setText("ops@example.com");
    }

    @Test
    public void addSendsTheDeviceAndShowsItInTheStatusTableAndTheTree() throws Exception {
        dasServer das = standInSupport.das();
        smartMeterMainFrame frame = standInSupport.frame();
        addDevice dialog = open(frame);
        standInSupport.onEdt(() -> {
            Set<Object> labels = new HashSet<>();
            for (int i = 0; i < dialog.comboProdNum.getItemCount(); i++)
                labels.add(dialog.comboProdNum.getItemAt(i));
            // Only labels of active device types are offered.
            assertEquals(Set.of("Storage Device", "Proliant"), labels);   // active types only
            dialog.comboProdNum.setSelectedItem("Proliant");
            assertEquals("snmp://", dialog.txtURL.getText());

            fill(dialog, "Storage Device", "add-1");
            dialog.buttonAdd.doClick();
            assertEquals("http://add-1\n is added successfully", dialog.txtMsg.getText());
            boolean listed = false;
            for (int i = 0; i < dialog.statusModel.getRowCount(); i++)
                listed |= "http://add-1".equals(dialog.statusModel.getValueAt(i, 1));
            assertTrue(listed);
        });

        DeviceInfoHolder device = new DeviceInfoHolder();
        assertEquals(0, das.getDeviceInfo("http://add-1", device, new StringHolder()));
        // The product number stored comes from the chosen label.
        assertEquals("SD-100", device.value.product_number);
        assertEquals("lab", device.value.device_folder);
        assertEquals("first meter", device.value.device_description);
        assertEquals("ops@example.com", device.value.device_contact_emails[0]);
        // The new device also appears as a leaf in the main frame under its label's folder.
        assertTrue(standInSupport.leaves(frame, "Storage Device").contains("http://add-1"));
        standInSupport.onEdt(() -> dialog.buttonDone.doClick());
        assertFalse(dialog.isShowing());
    }

    @Test
    public void aSecondAddShowsTheServersReasonAndAnEmptyIdSendsNothing() throws Exception {
        dasServer das = standInSupport.das();
        addDevice dialog = open(standInSupport.frame());
        standInSupport.onEdt(() -> {
            fill(dialog, "Proliant", "add-twice");
            dialog.buttonAdd.doClick();
            // The second add of the same id fails, and the server's reason is shown in txtMsg.
            dialog.buttonAdd.doClick();
            assertEquals("Add Device failed: \n Device snmp://add-twice already exists", dialog.txtMsg.getText());
            dialog.txtURL.setText("");
        });
        DeviceInfoSequenceHolder before = new DeviceInfoSequenceHolder();
        das.getAllDevicesInfo(before, new StringHolder());

        // clickLater is used, as in other tests where a message box follows, and nextMessage then
        // reads its text.
        standInSupport.clickLater(dialog.buttonAdd);
        assertEquals("Please input a valid an URL as Device ID", standInSupport.nextMessage());
        standInSupport.onEdt(() -> {});
        DeviceInfoSequenceHolder after = new DeviceInfoSequenceHolder();
        das.getAllDevicesInfo(after, new StringHolder());
        // The device count on the server is unchanged, so the empty id sent nothing.
        assertEquals(before.value.length, after.value.length);
        standInSupport.onEdt(dialog::dispose);
    }
}
