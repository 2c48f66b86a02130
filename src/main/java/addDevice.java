/*
 * Builds a dialog that registers a new device with the server reference `vRef` and shows the
 * server's current device list. The constructor calls initilize, which builds the email and status
 * tables and fills the product label combo from the active device types, and then lays out the
 * panels. Choosing a label looks up its device type in deviceHashtable and resets the Device ID
 * field to that type's protocol prefix. Pressing Add validates the ID, builds a DeviceInfo and
 * sends it to the server. On success it reloads the status table and passes the node to the owner
 * frame.
 */
import _dasPackage.DeviceInfo;
import _dasPackage.DeviceInfoSequenceHolder;
import _dasPackage.dasServer;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextArea;
import javax.swing.JTextField;

import org.omg.CORBA.StringHolder;
import org.omg.CORBA.SystemException;

/*
 * addDevice.java
 *
 * Description: create dialog to add device
 *
 *
 */

public class addDevice extends JDialog implements ActionListener{

    // class globals
    String cvsid = "@(#) $Header: /cvsroot/utility/collector/GUI/addDevice.java,v 1.23.54.1 2006/07/18 19:18:30 jdoe Exp $";

    // globals
    dasServer vRef = null;
    /**
     * This frame is the parent of the dialog, and it receives each successfully added node through
     * its addDevice method.
     */
    smartMeterMainFrame owner = null;

    // device add screen 1
    JComboBox     comboProdNum         = new JComboBox();
    ipAddressPanel ipAddress           = new ipAddressPanel(35, 23);
    JTextField    txtURL               = new JTextField(35);
    JTextField    txtDeviceFolder      = new JTextField();
    JTextField    txtDeviceDescrip     = new JTextField(35);
    /**
     * Both are refreshed from the widgets by validateDeviceInfo and read by addDeviceToServer;
     * strProdNumLabel is also updated whenever the combo changes.
     */
    String       strDeviceID, strProdNumLabel;
    JButton       buttonAdd            = new JButton("Add");
    JButton       buttonDone           = new JButton("Done");
    JPanel        deviceInfo           = new JPanel(new GridBagLayout());
    // add device status
    JTextArea     txtMsg               = new JTextArea(3,40);

    /**
     * namev, typev, rowEditv, columnEditv and datav are scratch fields: initilize fills them once
     * for the email table, then reassigns them for the status table, and loadAllDevices replaces
     * datav on every reload.
     */
    Vector        namev                = new Vector();
    Vector        typev                = new Vector();
    boolean [] rowEditv;
    boolean [] columnEditv;
    Vector        datav                = new Vector();
    ITDataAdapter  emailModel    = null;
    ITTablePanel   emailTableView = null;
    ITDataAdapter  statusModel   = null;
    ITTablePanel   statusTableView = null;
    /**
     * Holds one address per email table row, so it must be at least as long as that table's row
     * count, which initilize sets to ten.
     */
    String []      arrayEmail        = new String[10];
    DeviceInfo    node                 = null;
    /**
     * Written by addDeviceToServer from the server's return value and read by actionPerformed
     * right after; it starts at 1, so nothing reaches the owner before a successful add.
     */
    int             status        = 1;   // 1 failed, 0 success
    /**
     * Device type of the label currently selected, kept in step with strProdNumLabel.
     */
    String      deviceType;

    // key prod_num_label, value device_type
    Hashtable     deviceHashtable      = new Hashtable();

    //--------------------------------------------------------------------------

    //addDevice constructor

    //--------------------------------------------------------------------------
    public addDevice(smartMeterMainFrame owner, String title, dasServer vRef)
    {
        // The main frame becomes the owner of the dialog.
        super(owner, title);
        this.owner = owner;
        this.vRef = vRef;

        // Must run before createAddDevicePanel, because that panel places emailTableView and
        // statusTableView, which exist only once initilize has built them.
        initilize();
        // create Dialog
        getContentPane().add(createAddDevicePanel());
        pack();
        this.show();
    }

    //-------------------------------------
    //initialize constructor
    //--------------------------------------
    private void initilize(){

        // email list of contacts for this device, 10 emails valid
        namev = new Vector();
        // One unnamed, editable String column, so each row holds one address.
        namev.addElement(new String(""));
        typev = new Vector();
        typev.addElement(String.class);
        columnEditv = new boolean[namev.size()];
        for (int i=0; i < namev.size(); i++) {
            columnEditv[i]=true;
        }

        datav        = new Vector();
        Vector row = new Vector();
        // Ten blank editable rows give the ten email slots that addDeviceToServer copies into
        // arrayEmail.
        for  (int i=0; i < 10; i++){
            row = new Vector();
            row.addElement("");
            datav.addElement(row);
        }
        rowEditv = new boolean[datav.size()];
        for (int i=0; i < datav.size(); i++) {
            rowEditv[i]=true;
        }
        emailModel = new ITDataAdapter(namev, typev, rowEditv, columnEditv, datav);
        emailTableView = new ITTablePanel(emailModel, true, ITTablePanel.CELL_SELECTION, false, new Dimension(25,40));

        /*****************
         **   Add Status   *
         ******************/

        // for device status
        namev = new Vector();
        // The fields are reassigned, not cleared, so the vectors and arrays already handed to
        // emailModel keep their contents.
        namev.addElement(new String("Product Num Label"));
        namev.addElement(new String("Device ID"));
        namev.addElement(new String("Status"));

        typev = new Vector();
        typev.addElement(String.class);
        typev.addElement(String.class);
        // The third column holds each device's state as an Integer, matching the rows built in
        // loadAllDevices.
        typev.addElement(Integer.class);

        columnEditv = new boolean[namev.size()];
        for (int i=0; i < namev.size(); i++) {
            columnEditv[i]=false;
        }

        // Replaces datav with the server's device rows; this has to come before rowEditv is sized
        // from datav.size().
        loadAllDevices();

        rowEditv = new boolean[datav.size()];
        for (int i=0; i < datav.size(); i++) {
            rowEditv[i]=false;
        }

        statusModel = new ITDataAdapter(namev, typev, rowEditv, columnEditv, datav);
        statusTableView = new ITTablePanel(statusModel, true, ITTablePanel.CELL_SELECTION, false, new Dimension(40,100));

        //  get ProductNum and Prod_Num_Label registered in system

        String [] deviceTypes = vRef.getDeviceTypes();

        // Only active types are offered. If two active types share a product number label, the
        // later put replaces the earlier one, so the combo shows that label once and maps it to
        // the last type seen.
        for (int i=0;i < deviceTypes.length; i++){
            if (vRef.isActiveDevice(deviceTypes[i])){
                strProdNumLabel = vRef.getDeviceProductNumLabel(deviceTypes[i]);
                deviceHashtable.put(strProdNumLabel,deviceTypes[i]);
            }
        }
        // Items are added in the Hashtable's enumeration order, which need not match the order
        // returned by getDeviceTypes.
        Enumeration keys = deviceHashtable.keys();
        while (keys.hasMoreElements())
            comboProdNum.addItem(keys.nextElement());

        // add listeners
        comboProdNum.addActionListener(this);

        // initialize URL to correct protocol
        strProdNumLabel = comboProdNum.getSelectedItem().toString().trim();
        deviceType      = (String) deviceHashtable.get(strProdNumLabel);
        String protocol = vRef.getConnectionProtocol(deviceType);
        txtURL.setText(protocol.toLowerCase() + "://");

        buttonAdd.addActionListener(this);
        buttonDone.addActionListener(this);
    }

    /**
     * Takes txtURL and ipAddress out of deviceInfo and puts txtURL back in column 1, row 1, the
     * Device ID slot. It then repacks so the dialog fits the changed panel.
     */
    private void setDeviceIDPanel(){
         deviceInfo.remove(txtURL);
         deviceInfo.remove(ipAddress);
         IT.constrain(deviceInfo, txtURL,          1,1,   1,1, GridBagConstraints.BOTH, GridBagConstraints.EAST, 0.0,0.0, 5,0,0,0);
         deviceInfo.repaint();
         this.pack();
    }
    //------------------------------------
    //actionPerformed
    //-----------------------------------
    public void actionPerformed(ActionEvent evt){

        // Same lookup as at the end of initilize, so the URL prefix always follows the selected
        // label and the type saved in deviceType.
        if (evt.getSource() == comboProdNum){    // if product number combo changes, then change the ID panel

            // set URL to show creation protocol
            strProdNumLabel = comboProdNum.getSelectedItem().toString().trim();
            deviceType      = (String) deviceHashtable.get(strProdNumLabel);
            String protocol = vRef.getConnectionProtocol(deviceType);
            txtURL.setText(protocol.toLowerCase() + "://");
            setDeviceIDPanel();
        }
        else if (evt.getSource() == buttonAdd) {
            // A failed check leaves status and node as they were and skips the server call.
            if (validateDeviceInfo())
            {
                addDeviceToServer();

                // status was set by addDeviceToServer just above, so this fires only for the add
                // that has just returned 0.
                if (status == 0) {  // added successfully
                    owner.addDevice(node, strProdNumLabel);
                }
            }
        }
        else if (evt.getSource() == buttonDone) {
            // Only closes the dialog; devices already added stay on the server.
            dispose();
        }
    }

    //---------------------------------------------------------------------------

    //  createAddDevicePanel add dialog screen panel

    //---------------------------------------------------------------------------
    private JPanel createAddDevicePanel(){

        // create main panel
        JPanel addDevicePanel    = new JPanel(new GridBagLayout());

        JPanel buttonDonePanel = new JPanel(new FlowLayout());
        buttonDonePanel.add(buttonDone);

        JPanel buttonAddPanel = new JPanel(new FlowLayout());
        buttonAddPanel.add(buttonAdd);

        // Rows from top to bottom are the device fields, the Add button, the status area and the
        // Done button. Only the status panel has nonzero weights, so it takes the extra space when
        // the dialog is resized.
        IT.constrain(addDevicePanel, createDevicePanel(),           0,0,  1,1,GridBagConstraints.BOTH, GridBagConstraints.EAST, 0.0,0.0, 5,0,0,0);
        IT.constrain(addDevicePanel, buttonAddPanel,     0,1,  1,1,GridBagConstraints.BOTH, GridBagConstraints.EAST, 0.0,0.0, 5,0,0,0);
        IT.constrain(addDevicePanel, createStatusPanel(),  0,2,  1,1,GridBagConstraints.BOTH, GridBagConstraints.EAST, 1.0,1.0, 5,0,0,0);
        IT.constrain(addDevicePanel, buttonDonePanel    , 0,3,  1,1,GridBagConstraints.BOTH, GridBagConstraints.EAST, 0.0,0.0, 5,0,0,0);

        return addDevicePanel;
    }

    //---------------------------------------------------------------------------

    //  createDevicePanel add dialog screen panel

    //---------------------------------------------------------------------------
    private JPanel createDevicePanel(){

        // Label and ComboBox for Prod Num Label
        JLabel  lblProdNum = new JLabel("Product Number Label");
        lblProdNum.setForeground(Color.blue);
        // The left column holds labels and the right column holds inputs, one field per row from 0
        // to 4; setDeviceIDPanel relies on txtURL sitting at column 1, row 1.
        IT.constrain(deviceInfo, lblProdNum,          0,0,   1,1,GridBagConstraints.BOTH, GridBagConstraints.EAST, 0.0,0.0, 5,0,0,0);
        IT.constrain(deviceInfo, comboProdNum,     1,0,   1,1,GridBagConstraints.BOTH, GridBagConstraints.EAST, 0.0,0.0, 5,0,0,0);

        // label and ID panel
        JLabel  lblDeviceID = new JLabel("Device ID");
        lblDeviceID.setForeground(Color.blue);
        IT.constrain(deviceInfo, lblDeviceID,          0,1,   1,1,GridBagConstraints.BOTH, GridBagConstraints.EAST, 0.0,0.0, 5,0,0,0);
        IT.constrain(deviceInfo, txtURL,          1,1,   1,1,GridBagConstraints.BOTH, GridBagConstraints.EAST, 0.0,0.0, 5,0,0,0);

        // label and folder panel
        JLabel  lblDeviceFolder = new JLabel("Device Folder      ");
        lblDeviceFolder.setForeground(Color.blue);
        IT.constrain(deviceInfo, lblDeviceFolder,     0,2,   1,1,GridBagConstraints.HORIZONTAL, GridBagConstraints.EAST, 0.0,0.0, 5,0,0,0);
        IT.constrain(deviceInfo, txtDeviceFolder,        1,2,   1,1,GridBagConstraints.HORIZONTAL, GridBagConstraints.EAST, 0.0,0.0, 5,0,0,0);

        // label and description panel
        JLabel  lblDeviceDescription = new JLabel("Device Description");
        lblDeviceDescription.setForeground(Color.blue);
        IT.constrain(deviceInfo, lblDeviceDescription,      0,3,   1,1,GridBagConstraints.HORIZONTAL, GridBagConstraints.EAST, 0.0,0.0, 5,0,0,0);
        IT.constrain(deviceInfo, txtDeviceDescrip,          1,3,   1,1,GridBagConstraints.HORIZONTAL, GridBagConstraints.EAST, 0.0,0.0, 5,0,0,0);

        // label and email panel
        JLabel lblDeviceContactEmails = new JLabel("Device Contact Email          ");
        lblDeviceContactEmails.setForeground(Color.blue);
        IT.constrain(deviceInfo, lblDeviceContactEmails,      0,4,   1,1,GridBagConstraints.HORIZONTAL, GridBagConstraints.EAST, 0.0,0.0, 5,0,0,0);
        IT.constrain(deviceInfo, emailTableView,      1,4,   1,1,GridBagConstraints.HORIZONTAL, GridBagConstraints.EAST, 0.0,0.0, 5,0,0,0);

        return deviceInfo;
    }

    // create Status panel with a text label, status msg
    private JPanel createStatusPanel(){

        // create panels, status, messages
        JPanel statusPanel = new JPanel(new GridBagLayout());
        JLabel  lblStatus = new JLabel("Status:");
        lblStatus.setFont(new Font("SansSerif", Font.BOLD, 14) );
        lblStatus.setForeground(Color.blue);

        IT.constrain(statusPanel, lblStatus,     0,0,   1,1,GridBagConstraints.HORIZONTAL, GridBagConstraints.EAST, 0.0,0.0, 5,0,0,0);
        // txtMsg shows the outcome of the last add, as set by addDeviceToServer.
        IT.constrain(statusPanel, txtMsg,    0,  1,   1,1,GridBagConstraints.BOTH, GridBagConstraints.EAST, 0.0,0.0, 5,0,0,0);
        // The table spans two rows and takes all extra space through its weights.
        IT.constrain(statusPanel, statusTableView,     0,2,  1,2,GridBagConstraints.BOTH, GridBagConstraints.EAST, 1.0,1.0, 5,0,0,0);
        return statusPanel;
    }

    //-------------------------------------------
    //check validity of user entered device  add infomation
    //-------------------------------------------
    private boolean validateDeviceInfo(){
        // Commits an email cell still being edited, so the value typed last is in emailModel when
        // addDeviceToServer reads it.
        if (emailTableView.tableView.isEditing())
            emailTableView.tableView.getCellEditor().stopCellEditing();

        strProdNumLabel = comboProdNum.getSelectedItem().toString().trim();
        strDeviceID     = txtURL.getText().trim();
        // Only emptiness is checked, so any non-blank text passes, including the prefilled
        // protocol prefix on its own.
        if (strDeviceID.length()<1) {  // null entry
            JOptionPane.showMessageDialog(null,
                                          "Please input a valid an URL as Device ID",
                                          "Error",
                                          JOptionPane.ERROR_MESSAGE);
            txtURL.requestFocus();
            return false;
        }
        return true;
    }

    //----------------------------------------------
    //addDeviceToServer add device on the server
    //---------------------------------------------------
    private void addDeviceToServer(){
        node                        = new DeviceInfo();
        StringHolder error       = new StringHolder();

        if (strDeviceID.endsWith("/"))
            strDeviceID = strDeviceID.substring(0, strDeviceID.length() - 1);
        node.device_id                = strDeviceID;
        // deviceType is the value looked up from the selected label by the combo handler or by
        // initilize; it is not re-read here.
        node.pgo_id               = deviceType;
        node.product_number        = vRef.getDeviceProductNum(deviceType);
        node.device_folder        = txtDeviceFolder.getText().trim();
        node.device_description = txtDeviceDescrip.getText().trim();
        // These are fixed values; the polling fields start at zero or empty.
        node.version                = "6.0";
        node.state                = 0;
        node.polling_rate        = 0;                     // to be added by collector
        node.polling_since        = "";
        node.total_polls        = 0;                     // opt data 0
        node.bad_polls                = 0;                     // opt data 0
        // Copies each row's first column, trimmed, into arrayEmail by index; blank rows give empty
        // strings.
        for (int i=0; i < emailModel.getRowCount(); i++) {
            arrayEmail[i] = emailModel.getValueAt(i,0).toString().trim();
        }
        // The same array object is handed over on every add, and the next add overwrites its
        // entries.
        node.device_contact_emails = arrayEmail;
        // A return of 0 means success. On failure, error holds the server's message.
        status  = vRef.addDevice(node,error);

        // add to Devices DB and put on Statusbox Area
        if (status == 0) {
            // On success the status table is rebuilt from a fresh server query rather than by
            // appending one row, so it matches the server's full list.
            txtMsg.setText(strDeviceID + "\n is added successfully");
            loadAllDevices();
            int tot = statusModel.getRowCount();
            for (int i=0; i < tot; i++) {
                statusModel.removeRow(0);   // the rows below move up
            }
            // datav now points at the vector that loadAllDevices has just built.
            statusModel.setData(datav);
        } else
            txtMsg.setText("Add Device failed: \n "+error.value);
    }

    /**
     * Rebuilds datav from getAllDevicesInfo, with one row per device whose type is active: product
     * number label, device ID, and state as an Integer.
     */
    private void loadAllDevices(){

        // A new vector is made instead of clearing the old one, so a model given the previous
        // datav keeps its rows until setData is called.
        datav        = new Vector();

        Vector row = new Vector();
        DeviceInfoSequenceHolder    deviceHolder  = new DeviceInfoSequenceHolder();
        StringHolder error        = new StringHolder();

        try {

            // The holder and the error are out parameters filled by the call.
            vRef.getAllDevicesInfo(deviceHolder,error);

            for (int i = 0; i < deviceHolder.value.length; i++) {
                String pgo_id = deviceHolder.value[i].pgo_id;
                if (vRef.isActiveDevice(pgo_id)){  // skip inactive device types
                    row = new Vector();
                    row.addElement(vRef.getDeviceProductNumLabel(deviceHolder.value[i].pgo_id));  // prod_num_label
                    row.addElement(deviceHolder.value[i].device_id);
                    row.addElement(new Integer(deviceHolder.value[i].state));
                    datav.addElement(row);
                }
            }
        } catch (SystemException e) {
            // On a CORBA system exception the error is only printed, and datav keeps whatever rows
            // were added before the failure, possibly none.
            System.out.println("Query error " + e);
        }
    }

}
