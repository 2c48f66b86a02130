import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import _dasPackage.DeviceInfo;
import _dasPackage.DeviceInfoHolder;
import _dasPackage.dasServer;

import javax.swing.JTextField;

import org.junit.Test;
import org.omg.CORBA.COMM_FAILURE;
import org.omg.CORBA.StringHolder;

public class modifyDeviceTest {

    @Test
    public void modifyShowsTheDeviceAndSendsTheNewFolderDescriptionAndEmails() throws Exception {
        dasServer das = standInSupport.das();
        DeviceInfo device = standInSupport.device("http://mod-1", "SD100");
        device.device_folder = "old folder";
        device.device_description = "old description";
        device.device_contact_emails[0] = "a@example.com";
        das.addDevice(device, new StringHolder());
        smartMeterMainFrame frame = standInSupport.frame();
        standInSupport.select(frame, "http://mod-1");

        standInSupport.onEdt(() -> frame.getModifyDeviceButton().doClick());
        modifyDevice dialog = standInSupport.window(modifyDevice.class);
        standInSupport.onEdt(() -> {
            assertEquals("http://mod-1", dialog.txtDeviceID.getText());
            assertEquals("SD-100", dialog.txtProdNum.getText());
            assertEquals("old folder", dialog.txtDeviceFolder.getText());
            assertEquals("old description", dialog.txtDeviceDescrip.getText());
            assertEquals(10, dialog.emailModel.getRowCount());
            assertEquals("a@example.com", dialog.emailModel.getValueAt(0, 0));

            dialog.txtDeviceFolder.setText("new folder");
            dialog.txtDeviceDescrip.setText("new description");
            // The new email is typed into an open cell editor and the edit is not stopped here;
            // the read-back below still expects it stored in slot 1.
            dialog.emailTableView.tableView.editCellAt(1, 0);
            ((JTextField) dialog.emailTableView.tableView.getEditorComponent()).setText("b@example.com");
            dialog.buttonModify.doClick();
            assertEquals("http://mod-1\n is updated successfully", dialog.txtMsg.getText());
            dialog.buttonDone.doClick();
        });

        DeviceInfoHolder stored = new DeviceInfoHolder();
        das.getDeviceInfo("http://mod-1", stored, new StringHolder());
        assertEquals("new folder", stored.value.device_folder);
        assertEquals("new description", stored.value.device_description);
        assertEquals("a@example.com", stored.value.device_contact_emails[0]);
        assertEquals("b@example.com", stored.value.device_contact_emails[1]);
    }

    @Test
    public void aDeviceThatCantBeReadOpensNoDialog() throws Exception {
        standInSupport.addDevices("SD100", "http://mod-lost");
        smartMeterMainFrame frame = standInSupport.frame();
        standInSupport.select(frame, "http://mod-lost");
        dasServer lost = standInSupport.failingOn("getDeviceInfo", (p, m, a) -> { throw new COMM_FAILURE(); });
        // Built with invokeLater, not invokeAndWait, because the modal message box would block the
        // waiting thread until it was closed.
        java.awt.EventQueue.invokeLater(() -> new modifyDevice(frame, "Modify Device", lost));
        assertTrue(standInSupport.nextMessage().startsWith("Can't get http://mod-lost"));
        standInSupport.onEdt(() -> {});
        assertFalse(standInSupport.showing(modifyDevice.class));
    }
}
