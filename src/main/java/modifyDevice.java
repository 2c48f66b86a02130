/*
 * A dialog for changing the folder, description and contact email list of the device selected in
 * the main frame, through the dasServer reference. The constructor first gets the selected device
 * ID from the frame and only shows an error if there is none. Otherwise it loads the device and
 * fills the read-only ID and product fields, the editable new fields, the read-only old values and
 * a one-column email table. It then builds, packs and shows the layout, which needs the table
 * created during loading. Modify sends the edited values to updateDevice and writes the outcome to
 * the status area; Done disposes the dialog.
 */
import _dasPackage.DeviceInfo;
import _dasPackage.DeviceInfoHolder;
import _dasPackage.dasServer;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextArea;
import javax.swing.JTextField;

import org.omg.CORBA.StringHolder;
import org.omg.CORBA.SystemException;

public class modifyDevice extends JDialog implements ActionListener
{
String cvsid = "@(#) $Header: /cvsroot/utility/collector/GUI/modifyDevice.java,v 1.16.54.1 2006/07/18 19:18:30 asmith Exp $";

   /**
    * vRef serves both the read and the update; device is the holder that loadDeviceInfo fills, and
    * the three ID strings are copied from it and sent back unchanged by modifyDevice.
    */
   dasServer        vRef = null;
   smartMeterMainFrame  theFrame = null;
   DeviceInfoHolder device = null;
   String               strDeviceID = null;
   String               strPGOID = null;
   String               strProdNum;

   JTextField txtDeviceFolder = new JTextField();
   JTextField txtDeviceDescrip = new JTextField(30);
   JButton buttonModify = new JButton("Modify");
   JButton buttonDone = new JButton("Done");
   JPanel               deviceInfo = new JPanel(new GridBagLayout());

   JTextArea            txtMsg = new JTextArea(3, 40);

   /**
    * Column names, column classes, per-row and per-column edit flags and row data for the email
    * table, passed together to ITDataAdapter in initilize; each element of datav is a one-element
    * Vector holding one email.
    */
   Vector   namev = new Vector();
   Vector   typev = new Vector();
   boolean[]   rowEditv;
   boolean[]   columnEditv;
   Vector   datav = new Vector();

   ITDataAdapter  emailModel = null;
   ITTablePanel   emailTableView = null;

   JTextField txtDeviceID = new JTextField(); 
   JTextField txtProdNum = new JTextField(); 
   JTextField txtOldDeviceFolder = new JTextField();
   JTextField txtOldDeviceDescrip = new JTextField();

public modifyDevice(smartMeterMainFrame theGUIFrame, 
                    String title, dasServer vRef)
{
   // The JDialog(Frame, String) constructor makes a non-modal dialog owned by the main frame, so
   // the frame stays usable while the dialog is open.
   super(theGUIFrame, title);
   theFrame = theGUIFrame;
   this.vRef = vRef;
   if (checkSelected())
   {
      initilize();
      if (device.value == null) return;   // the device could not be read
      getContentPane ().add(createModifyDevicePanel());
      pack ();
      show ();
   }
}

private boolean checkSelected()
{
   strDeviceID = theFrame.getSelectDeviceID();
   // A null ID means nothing is selected; the error box has no parent component, and the
   // constructor then skips building the dialog.
   if (strDeviceID == null)
   {
      JOptionPane.showMessageDialog(null, "Please select a device from Managed Device pane to modify.", "Error", JOptionPane.ERROR_MESSAGE);
      return false;
   }
   return true;
}

private void initilize()
{
   // A single column with an empty header and String type, marked editable, so every email cell
   // can be edited in place.
   namev = new Vector();
   namev.addElement(new String(""));
   typev = new Vector();
   typev.addElement(String.class);

   columnEditv = new boolean[namev.size()];
   for (int i = 0; i < namev.size(); i++)
   {
      columnEditv[i] = true;
   }

   loadDeviceInfo();
   // When the read failed, return before the table, text fields and button listeners are set up;
   // the constructor tests the same condition and never builds the layout.
   if (device.value == null) return;
   rowEditv = new boolean[datav.size()];
   for (int i = 0; i < datav.size(); i++)
   {
      rowEditv[i] = true;
   }

   emailModel = new ITDataAdapter(namev, typev, rowEditv, columnEditv, datav);
   emailTableView = 
      new ITTablePanel(emailModel, true, ITTablePanel.CELL_SELECTION, false, new Dimension(25, 40));

   // The device ID is replaced by the one the server returned, and modifyDevice sends this value
   // back.
   strPGOID = device.value.pgo_id;
   strDeviceID = device.value.device_id;
   strProdNum = device.value.product_number;

   txtProdNum.setText(strProdNum);
   txtProdNum.setEditable(false);
   txtDeviceID.setText(strDeviceID);
   txtDeviceID.setEditable(false);

   // The new and old fields start with the same loaded values; only the new ones stay editable, so
   // the old ones keep showing what the device had before any update.
   txtDeviceFolder.setText(device.value.device_folder);
   txtOldDeviceFolder.setText(device.value.device_folder);
   txtOldDeviceFolder.setEditable(false);
   txtDeviceDescrip.setText(device.value.device_description);
   txtOldDeviceDescrip.setText(device.value.device_description);
   txtOldDeviceDescrip.setEditable(false);

   // Listeners are added only after a successful load; actionPerformed tells the two buttons apart
   // by comparing the event source with each.
   buttonModify.addActionListener(this);
   buttonDone.addActionListener(this);
}

public void actionPerformed(ActionEvent evt)
{
   if (evt.getSource() == buttonModify)     
   {
      modifyDevice();
   }
   else if (evt.getSource() == buttonDone)     
   {
      dispose();
   }
}

private JPanel createModifyDevicePanel()
{
   JPanel modifyPanel = new JPanel(new GridBagLayout());
   JPanel actionPanel = new JPanel(new FlowLayout());
   actionPanel.add(buttonDone);

   JPanel buttonPanel = new JPanel(new FlowLayout());
   buttonPanel.add(buttonModify);

   IT.constrain(modifyPanel, createDevicePanel(), 0,0,1,1,GridBagConstraints.BOTH, GridBagConstraints.EAST, 0.0, 0.0, 5,0,0,0);
   IT.constrain(modifyPanel, buttonPanel, 0,1,1,1,GridBagConstraints.BOTH, GridBagConstraints.EAST, 0.0, 0.0, 5,0,0,0);
   IT.constrain(modifyPanel, createStatusPanel(), 0,2,1,1,GridBagConstraints.BOTH, GridBagConstraints.EAST, 0.0, 0.0, 5,0,0,0);
   IT.constrain(modifyPanel, actionPanel, 0,3,1,1,GridBagConstraints.BOTH, GridBagConstraints.EAST, 0.0, 0.0, 5,0,0,0);

   return modifyPanel;
}

private JPanel createDevicePanel()
{
   // Fills the shared deviceInfo field rather than a new panel, pairing each blue label with its
   // field: ID, product number, new folder, new description, old folder, old description, then the
   // email table.
   JLabel temp = new JLabel("Device ID    ");
   temp.setForeground(Color.blue);
   IT.constrain(deviceInfo, temp, 0,0, 1,1,GridBagConstraints.BOTH, GridBagConstraints.EAST, 0.0,0.0,5,0,0,0);
   IT.constrain(deviceInfo, txtDeviceID, 1,0, 1,1,GridBagConstraints.BOTH, GridBagConstraints.EAST, 0.0,0.0,5,0,0,0);

   temp = new JLabel("Product Number");
   temp.setForeground(Color.blue);
   IT.constrain(deviceInfo, temp, 0,1, 1,1,GridBagConstraints.HORIZONTAL, GridBagConstraints.EAST, 0.0,0.0,5,0,0,0);
   IT.constrain(deviceInfo, txtProdNum, 1,1, 1,1,GridBagConstraints.HORIZONTAL, GridBagConstraints.EAST, 0.0,0.0,5,0,0,0);

   temp = new JLabel("New Device Folder    ");
   temp.setForeground(Color.blue);
   IT.constrain(deviceInfo, temp, 0,2, 1,1,GridBagConstraints.HORIZONTAL, GridBagConstraints.EAST, 0.0,0.0,5,0,0,0);
   IT.constrain(deviceInfo, txtDeviceFolder, 1,2, 1,1,GridBagConstraints.HORIZONTAL, GridBagConstraints.EAST, 0.0,0.0,5,0,0,0);

   temp = new JLabel("New Device Description");
   temp.setForeground(Color.blue);
   IT.constrain(deviceInfo, temp, 0,3, 1,1,GridBagConstraints.HORIZONTAL, GridBagConstraints.EAST, 0.0,0.0,5,0,0,0);
   IT.constrain(deviceInfo, txtDeviceDescrip, 1,3, 1,1,GridBagConstraints.HORIZONTAL, GridBagConstraints.EAST, 0.0,0.0,5,0,0,0);

   temp = new JLabel("Old Device Folder    ");
   temp.setForeground(Color.blue);
   IT.constrain(deviceInfo, temp, 0,4, 1,1,GridBagConstraints.HORIZONTAL, GridBagConstraints.EAST, 0.0,0.0,5,0,0,0);
   IT.constrain(deviceInfo, txtOldDeviceFolder, 1,4, 1,1,GridBagConstraints.HORIZONTAL, GridBagConstraints.EAST, 0.0,0.0,5,0,0,0);

   temp = new JLabel("Old Device Description");
   temp.setForeground(Color.blue);
   IT.constrain(deviceInfo, temp, 0,5, 1,1,GridBagConstraints.HORIZONTAL, GridBagConstraints.EAST, 0.0,0.0,5,0,0,0);
   IT.constrain(deviceInfo, txtOldDeviceDescrip, 1,5, 1,1,GridBagConstraints.HORIZONTAL, GridBagConstraints.EAST, 0.0,0.0,5,0,0,0);

   temp = new JLabel("Device Contact Email          ");
   temp.setForeground(Color.blue);
   IT.constrain(deviceInfo, temp, 0,6, 1,1,GridBagConstraints.HORIZONTAL, GridBagConstraints.EAST, 0.0,0.0,5,0,0,0);
   IT.constrain(deviceInfo, emailTableView, 1,6, 1,1,GridBagConstraints.HORIZONTAL, GridBagConstraints.EAST, 0.0,0.0,5,0,0,0);

   return deviceInfo;
}

private JPanel createStatusPanel()
{
   JPanel statusPanel = new JPanel(new GridBagLayout());
   JLabel temp = new JLabel("Status:");
   temp.setFont(new Font("SansSerif", Font.BOLD, 14));
   temp.setForeground(Color.blue);
   IT.constrain(statusPanel, temp, 0,0, 1,1,GridBagConstraints.HORIZONTAL, GridBagConstraints.EAST, 0.0,0.0,5,0,0,0);
   IT.constrain(statusPanel, txtMsg, 0,1, 1,1,GridBagConstraints.BOTH, GridBagConstraints.EAST, 0.0,0.0,5,0,0,0);
   return statusPanel;
}

private void modifyDevice()
{
   // A cell that is still being edited has not yet pushed its text into the model, so editing is
   // stopped first; otherwise the last email typed would be read as its old value.
   if (emailTableView.tableView.isEditing())
   {
      emailTableView.tableView.getCellEditor().stopCellEditing();
   }

   StringHolder tmpErr = new StringHolder();
   // Ten slots match the ten rows that loadDeviceInfo creates, with one email per row read from
   // column 0.
   String[] tmpemails = new String[10];
   DeviceInfo dev = new DeviceInfo();
   dev.pgo_id = strPGOID;
   dev.device_id = strDeviceID;
   dev.product_number = strProdNum;
   dev.device_folder = txtDeviceFolder.getText().trim();
   dev.device_description = txtDeviceDescrip.getText().trim();
   // These version, state and polling values are fixed constants sent with every update, not
   // values read from the loaded device.
   dev.version = "6.0";
   dev.state = 1;
   dev.polling_rate = 0;
   dev.polling_since = "";
   dev.total_polls = 0;
   dev.bad_polls = 0;
   for (int i = 0; i < emailModel.getRowCount(); i++)
   {
      tmpemails[i] = emailModel.getValueAt(i, 0).toString().trim();
   }
   dev.device_contact_emails = tmpemails;
   // A return of 0 counts as success; any other value shows the error text the server placed in
   // tmpErr.
   if (vRef.updateDevice(dev, tmpErr) == 0)
   {
      txtMsg.setText(strDeviceID + "\n is updated successfully");
   }
   else
   {
      txtMsg.setText("Can't update " + strDeviceID + ": \n " + tmpErr.value);
   }
}

private void loadDeviceInfo()
{
   // Each call starts with a new row list and a new holder, whose value stays null until
   // getDeviceInfo sets it; the constructor and initilize test that null when the read throws.
   datav = new Vector();
   Vector vecTmp = new Vector();
   device = new DeviceInfoHolder();
   StringHolder tmpErr = new StringHolder();

   try
   {
      vRef.getDeviceInfo(strDeviceID, device, tmpErr);
      // Exactly ten contact email slots are copied, and each is wrapped in its own one-element
      // Vector to form one table row.
      for (int i = 0; i < 10; i++)
      {
         vecTmp = new Vector();
         vecTmp.addElement(device.value.device_contact_emails[i]);
         datav.addElement(vecTmp);
      }
   }
   catch (SystemException e)
   {
      // Only a CORBA SystemException is caught here. It prints to the console and is shown, and
      // datav keeps whatever rows were added before the failure.
      System.out.println("Query error " + e);
      JOptionPane.showMessageDialog(null, "Can't get " + strDeviceID + ": \n " + e, "Error", JOptionPane.ERROR_MESSAGE);
   }
}
}
