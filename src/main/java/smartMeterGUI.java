import _dasPackage.dasServer;
import _dasPackage.dasServerHelper;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.net.InetAddress;
import java.util.Properties;

import javax.swing.Timer;

import org.omg.CORBA.ORB;
import org.omg.CosNaming.NameComponent;
import org.omg.CosNaming.NamingContext;
import org.omg.CosNaming.NamingContextHelper;

/**
 * Description:  Looks at available devices from Data Acqusition server
 *
 */

public class smartMeterGUI {

    String cvsid = "@(#) $Header: /cvsroot/utility/collector/GUI/smartMeterGUI.java,v 1.12.32.1 2006/07/18 19:18:30 devuser Exp $";

    public static dasServer vRef = null;

    public static final int FIVE_MINUTES=300000;
    public static smartMeterMainFrame frame = null;
    
    /******************************************************
    /Initialization
    /@param args Command line arguments.
    /******************************************************
    */
    public static void main(String[] args) {
        // Only a single numeric argument changes the index. An index PGO_IDS lacks falls back
        // to 0, and text that is not a number leaves it at 0.
        int iPGO = 0; // default PGO_ID
        if ( args.length == 1) {
            try {
                 iPGO = (new Integer(args[0])).intValue();
                 if ( iPGO < 0 || iPGO >= smartMeterApplet.PGO_IDS.length ) iPGO = 0;
            }catch (NumberFormatException e) {}
        }
        // Connection is attempted before the frame is built, and the frame needs vRef to be
        // non-null with status 0.
        startCORBASrvr(args);
        if (vRef != null && vRef.status() == 0) {
           frame = new smartMeterMainFrame(vRef, iPGO,false);
         } else {
             System.out.println("Data Acqusition Server not launched, Please check the Server!");
          }

        // Every 300000 ms, which is five minutes, the frame's tree is refreshed. This timer starts
        // only when a frame was created.
        Timer timer = new Timer(FIVE_MINUTES, new ActionListener() {
                             public void actionPerformed(ActionEvent evt) {
                                   frame.refreshTree();
                             }
              });
         if (frame != null) timer.start();
   }

    /**
     * Resolves "dasSrvr" through the naming service on this machine's own address at port 1700.
     * Failures are printed, and vRef is left unset.
     */
    private static void startCORBASrvr(String[] args) {
        try{
            String    port = "1700";
            InetAddress iA = InetAddress.getLocalHost();
            String hostIP = iA.getHostAddress();
            
            Properties props = new Properties();
            props.put("org.omg.CORBA.ORBInitialHost", hostIP);
            props.put("org.omg.CORBA.ORBInitialPort", port);

            // The placeholder argument array is passed, so all ORB settings come from props.
            ORB orb = ORB.init(new String[] {"",""}, props);

            org.omg.CORBA.Object objRef =
            orb.resolve_initial_references("NameService");

            NamingContext ncRef = 	NamingContextHelper.narrow(objRef);

            NameComponent nc = new NameComponent("dasSrvr", "");
            NameComponent path[] = {nc};
            vRef = dasServerHelper.narrow(ncRef.resolve(path));
            System.out.println(vRef.ping());
        }
        catch (Exception e) {
            e.printStackTrace(System.out);
        }
    }

}// smartMeterGUI
