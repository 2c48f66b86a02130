/*
 * Shows the devices selected in the owner frame in a read-only table, hands them to a LongTask
 * when Remove is pressed, and polls that task once a second to drive a progress bar and, at the
 * end, fill a status table. The constructor builds the tables, task and timer only when the owner
 * returns a selection. The timer runs only after Remove starts the task. On Done, the device IDs
 * from status rows marked REMOVED go back to the owner before the dialog is disposed.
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
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.Timer;

import org.omg.CORBA.StringHolder;
import org.omg.CORBA.SystemException;

/**
 * Dialog that lists the devices selected in the owner frame, deletes them on the server through a
 * background task, and reports which ones were removed. Each device passed to the owner on Done is
 * one the task has removed so far.
 */
public class removeDevice extends JDialog implements ActionListener{

    String cvsid = "@(#) $Header: /cvsroot/utility/collector/GUI/removeDevice.java,v 1.10.54.1 2006/07/18 19:18:30 devuser Exp $";


    /**
     * Poll period in milliseconds for the progress timer, so the bar and the done check are
     * updated once per second.
     */
    public static final int ONE_SECOND = 1000;

    dasServer vRef = null;
    smartMeterMainFrame owner = null;
    DeviceInfoHolder device = null;
    

    /**
     * Selection read from the owner at construction; the device table and the task are both built
     * from this same vector.
     */
    Vector vRemoveDevices;
    JButton buttonRemove = new JButton("Remove");
    JButton buttonDone = new JButton("Done");
    Vector namev = new Vector();
    Vector typev = new Vector();
    /**
     * Edit flags handed to the table models, one per row or column, and every entry is set false.
     */
    boolean [] rowEditv;
    boolean [] columnEditv;
    Vector datav = new Vector();

    ITDataAdapter removeDeviceModel = null;
    ITTablePanel  removeDeviceTableView = null;
    /**
     * Number of devices whose deleteDevice call returned 0 in removeDeviceFromSrvr.
     */
    int count = 0;
    JProgressBar progressBar;
    Timer timer;
    /**
     * Created in initilize and started by the Remove button; the timer and the Done handler both
     * read its progress and status rows.
     */
    private LongTask task;
    ITDataAdapter   removeStatusModel = null;
    ITTablePanel  removeStatusTableView = null;

    public removeDevice(smartMeterMainFrame owner,String title, dasServer vRef){
        super(owner, title);
        this.owner = owner;
        this.vRef = vRef;
        
        // Closing from the title bar disposes the dialog without passing any removals to the
        // owner, unlike Done.
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);

        // With no selection, nothing is built or shown, so the tables, task and timer fields keep
        // their initial values.
        if ( checkSelected() ) {
           initilize();
           getContentPane().add(createRemoveDevicePanel());
           pack();
           show();
        }
     }

     private boolean checkSelected() {
        vRemoveDevices = owner.getAllSelectDevices();
        // Only null is refused; an empty vector passes and yields an empty device table.
        if (vRemoveDevices == null) {
           JOptionPane.showMessageDialog(null,
                                         "No devices to remove.",
                                         "Error",
                                         JOptionPane.ERROR_MESSAGE);
            return false;
        } else return true; 
     }

     private void initilize() {
        namev = new Vector();
        namev.addElement(new String("Prod Num Label"));
        namev.addElement(new String("Device ID"));
        typev = new Vector();
        typev.addElement("".getClass());
        typev.addElement("".getClass());
        columnEditv = new boolean[namev.size()];
        for (int i=0; i<namev.size(); i++) columnEditv[i]=false;
        
       
        // Must run before rowEditv is sized, since it fills datav with one row per selected
        // device.
        loadRemoveDevices();
        rowEditv = new boolean[datav.size()];
        for (int i=0; i<datav.size(); i++) rowEditv[i]=false;

        removeDeviceModel = new ITDataAdapter(
                        namev,
                        typev,
                        rowEditv,
                        columnEditv,
                        datav
                  );
       removeDeviceTableView = new ITTablePanel(
                      removeDeviceModel,
                      true,             //useSorter
                      ITTablePanel.CELL_SELECTION,  //selection type
                      false,            //default   change
                      new Dimension(80,60) // set ref size of preferred size
                   );

       // Fresh vectors are created rather than cleared, so the ones handed to the first model are
       // left as they were.
       namev = new Vector();
       namev.addElement(new String("Prod Num Label"));
       namev.addElement(new String("Device ID"));
       namev.addElement(new String("Status"));
       typev = new Vector();
       typev.addElement("".getClass());
       typev.addElement("".getClass());
       typev.addElement("".getClass());
       columnEditv = new boolean[namev.size()];
       for (int i=0; i<namev.size(); i++) columnEditv[i]=false;

      // One row of three empty strings shows as a blank line until the timer swaps in the task's
      // status rows.
      datav = new Vector();
      Vector vStatus = new Vector();
      vStatus.addElement("");
      vStatus.addElement("");
      vStatus.addElement("");
      datav.addElement(vStatus);
      rowEditv = new boolean[datav.size()];
      for (int i=0; i<datav.size(); i++) rowEditv[i]=false;
      removeStatusModel = new ITDataAdapter(
                        namev,
                        typev,
                        rowEditv,
                        columnEditv,
                        datav
                  );
       removeStatusTableView = new ITTablePanel(
                      removeStatusModel,
                      true,             //useSorter
                      ITTablePanel.CELL_SELECTION,  //selection type
                      false,            //default   change
                      new Dimension(80,60) // set ref size of preferred size
                   );

       // The progress bar's maximum comes from the task's length, and the timer sets the bar to
       // that maximum once the task reports done.
       task = new LongTask(vRef, vRemoveDevices,0);
       progressBar = new JProgressBar(0, task.getLengthOfTask());
       progressBar.setValue(0);
       progressBar.setStringPainted(true);
       // Fires every second once started; until task.done() is true it only copies the task's
       // current count into the bar.
       timer = new Timer(ONE_SECOND, new ActionListener() {
          public void actionPerformed(ActionEvent evt) {
              progressBar.setValue(task.getCurrent());
             if ( task.done() ) {
                   // remove all status row from removeStatusModel
                   int rowCnt = removeStatusModel.getRowCount();
                   // The count is read once and row 0 is removed that many times, so a model whose
                   // rows move up after each removal ends empty; with 3 rows that is three
                   // removeRow(0) calls.
                   for (int i=0; i<rowCnt; i++) removeStatusModel.removeRow(0);
                   removeStatusModel.setData(task.getStatusVector());
                   Toolkit.getDefaultToolkit().beep();
                   // Stopping here keeps the status table from being cleared and refilled on every
                   // later tick.
                   timer.stop();
                   progressBar.setValue(progressBar.getMaximum());
              } //if
          }
       });
       
       buttonDone.addActionListener(this);
       buttonRemove.addActionListener(this);
 
     }

    public void actionPerformed( ActionEvent event ) {
         if ( event.getSource() == buttonRemove ) {
               // Disabling the button first means go() is called at most once per dialog, since
               // nothing in this class enables it again.
               buttonRemove.setEnabled(false);
               task.go();
               timer.start();
        } else if ( event.getSource() == buttonDone ) {
              // The task's own status rows are read, since the status table shows them only once
              // the timer sees the task done. Column 1 of each row is the device ID and column 2
              // says whether it was removed.
              Vector vStatus = task.getStatusVector();
              int rowCnt = vStatus.size();
              Vector vDeleteIds = new Vector();
              for (int i=0; i<rowCnt; i++) {
                  if ("REMOVED".equals(((Vector)vStatus.get(i)).elementAt(2)))
                      vDeleteIds.addElement(((Vector)vStatus.get(i)).elementAt(1).toString());
              }    
              // The owner gets only the IDs collected above, which is an empty vector when no row
              // says REMOVED.
              owner.removeDevices(vDeleteIds);
              dispose();
        }
     }

     private JPanel createRemoveDevicePanel() {
         JLabel label;
         // Lays everything out in one GridBag column, rows 0 to 7 from top to bottom; per the
         // argument comments only the two tables get weight 1,1, so they take any extra space when
         // the dialog grows.
         JPanel panel = new JPanel(new GridBagLayout());
         JPanel buttonPanel = new JPanel(new FlowLayout());
         buttonPanel.add(buttonDone);
         JPanel buttonRemovePanel = new JPanel(new FlowLayout());
         buttonRemovePanel.add(buttonRemove);
         
         label = new JLabel("Confirm devices to be removed:");
         label.setForeground(Color.red);
         label.setFont(new Font("SansSerif", Font.BOLD, 16));
         IT.constrain(panel, label,
                   0,0,1,1,
                   GridBagConstraints.BOTH,        //fill
                   GridBagConstraints.EAST,        //anchor
                   0.0,0.0,5,0,0,0);               //weight 0,0, padding:5,0,0,0

        IT.constrain(panel, removeDeviceTableView,
                   0,1,1,1,                        //pos:0,1  size:1,1
                   GridBagConstraints.BOTH,        //fill
                   GridBagConstraints.EAST,        //anchor
                   1.0,1.0,                        //weight 1,1
                   5,0,0,0);                       //padding:5,0,0,0

         IT.constrain ( panel, buttonRemovePanel,
             0,2,1,1,
             GridBagConstraints.BOTH,
             GridBagConstraints.EAST,
             0.0,0.0,5,0,0,0);

         label = new JLabel("Progress:");
         label.setForeground(Color.blue);
         label.setFont(new Font("SansSerif", Font.BOLD, 14));
         
            IT.constrain(panel, label,
                   0,3,1,1,                        //pos:0,3  size:1,1
                   GridBagConstraints.BOTH,        //fill
                   GridBagConstraints.EAST,        //anchor
                   0.0,0.0,                        //weight 0,0
                   5,0,0,0);                       //padding:5,0,0,0

        IT.constrain(panel, progressBar,
             0,4,1,1,
              GridBagConstraints.BOTH,        //fill
              GridBagConstraints.EAST,        //anchor
              0.0,0.0,                        //weight 0,0
               5,0,0,0);                       //padding:5,0,0,0

        label = new JLabel("Devices removed:");
        label.setForeground(Color.blue);
        label.setFont(new Font("SansSerif", Font.BOLD, 14));
        IT.constrain(panel, label,
               0,5,1,1,                        //pos:0,5  size:1,1
               GridBagConstraints.BOTH,        //fill
               GridBagConstraints.EAST,        //anchor
               0.0,0.0,                        //weight 0,0
               5,0,0,0);                       //padding:5,0,0,0

       IT.constrain(panel, removeStatusTableView,
                   0,6,1,1,                        //pos:0,6  size:1,1
                   GridBagConstraints.BOTH,        //fill
                   GridBagConstraints.EAST,        //anchor
                   1.0,1.0,                        //weight 1,1
                   5,0,0,0);                       //padding:5,0,0,0

         IT.constrain ( panel, buttonPanel,
             0,7,1,1,
             GridBagConstraints.BOTH,
             GridBagConstraints.EAST,
             0.0,0.0,5,0,0,0);

         return panel;
      }

   private void removeDeviceFromSrvr() {
        StringHolder result = new StringHolder();
        // Replaces the datav field, so the vector given to the first table model is not the one
        // filled here.
        datav = new Vector();
        Vector vNewRow = new Vector();
        try {
          for (int i=0; i<vRemoveDevices.size(); i++) {
              DeviceInfo device = (DeviceInfo)vRemoveDevices.get(i);
              String deviceID = device.device_id;
              String deviceProdNum = device.product_number;
              // A return of 0 from deleteDevice counts as a success; result is passed for the
              // server's reply but is not read here.
              if ( vRef.deleteDevice(deviceID, result) == 0) {
                  count++;
                  vNewRow = new Vector();
                  vNewRow.addElement(deviceID);
                  vNewRow.addElement(deviceProdNum);
                  datav.addElement(vNewRow);
                 }
          }
        } catch (SystemException e) {
            System.out.println("Query error "+e);
        }

       // remove all status row from removeStatusModel
        int rowCnt = removeStatusModel.getRowCount();
        for (int i=0; i<rowCnt; i++) removeStatusModel.removeRow(0);
        removeStatusModel.setData(datav); 

    }

    private void loadRemoveDevices(){
        datav = new Vector();
        Vector vNewRow = new Vector();
         // One remote call per device fetches the product number label from its pgo_id, so loading
         // time grows with the size of the selection.
         for (int i=0; i<vRemoveDevices.size(); i++) {
            DeviceInfo device = (DeviceInfo)vRemoveDevices.get(i);
            vNewRow = new Vector();
            vNewRow.addElement(vRef.getDeviceProductNumLabel(device.pgo_id ));
            vNewRow.addElement(device.device_id);
             datav.addElement(vNewRow);
        }
    }

}
