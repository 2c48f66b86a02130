/*
 * Starts an applet session by looking up the data acquisition server through the CORBA naming
 * service, then loads the meter and status images named by applet parameters into public static
 * fields that other classes can read. The main frame is created only when the lookup produced a
 * server reference whose status() returns 0; otherwise a message goes to standard output.
 * startCORBASrvr has to run first in init, since the status check depends on the vRef it assigns.
 */
import _dasPackage.dasServer;
import _dasPackage.dasServerHelper;

import java.applet.Applet;
import java.awt.Image;
import java.util.Properties;

import org.omg.CORBA.ORB;
import org.omg.CosNaming.NameComponent;
import org.omg.CosNaming.NamingContext;
import org.omg.CosNaming.NamingContextHelper;

/**
 * Description:  Looks at available devices from Data Acqusition server
 *
 */

public class smartMeterApplet extends Applet {

    String cvsid = "@(#) $Header: /cvsroot/utility/collector/GUI/smartMeterApplet.java,v 1.3 2004/06/07 04:17:24 builder Exp $";

    /**
     * Set by startCORBASrvr and shared statically with other classes; it stays null when the
     * lookup fails before the assignment.
     */
    public static dasServer vRef = null;
    public static Image imgRed;
    public static Image imgGreen;
    public static Image imgRoot;
    public static Image img1;
    public static Image img2;
    public static Image img3;
    public static Image img4;
    public static Image img5;
    public static Image img6;
    public static Image img7;
    public static Image img8;
    public static Image img9;
    public static Image img10;
    public static Image img11;
    public static Image img12;
    public static Image img13;
    public static String ImagePath = "";
    public static String baseImageURL = "http://images.example:8092/images/";
    /**
     * 300000 ms, that is 5 × 60 × 1000.
     */
    public static final int FIVE_MINUTES=300000;
    public static smartMeterMainFrame frame = null;
    /**
     * Entries are looked up by PGO index; smartMeterGUI turns an index this array lacks into 0.
     * The INDEX constants below run to 2 while this array holds two entries.
     */
    public static String [] PGO_IDS = {
            "Storage Device", 
            "Proliant"
    };
    public static int INDEX_NSSO = 0;
    public static int INDEX_NSD =  1;
    public static int INDEX_BSTO = 2;
    
    /******************************************************
     *Standard Setup Method.
     ******************************************************
     */
    public void init() {
        // The applet always opens the frame with index 0, the first PGO_IDS entry.
        int iPGO=0;
        startCORBASrvr();

        // Applet.getImage returns at once and loads the image only when it is drawn, so a missing
        // image file does not stop init here.
        imgRed = getImage(getDocumentBase(),getParameter("imgRed"));
        imgGreen = getImage(getDocumentBase(),getParameter("imgGreen"));
        imgRoot = getImage(getDocumentBase(),getParameter("imgRoot"));
        img1 = getImage(getDocumentBase(),getParameter("imgMeter1"));
        img2 = getImage(getDocumentBase(),getParameter("imgMeter2"));
        img3 = getImage(getDocumentBase(),getParameter("imgMeter3"));
        img4 = getImage(getDocumentBase(),getParameter("imgMeter4"));
        img5 = getImage(getDocumentBase(),getParameter("imgMeter5"));
        img6 = getImage(getDocumentBase(),getParameter("imgMeter6"));
        img7 = getImage(getDocumentBase(),getParameter("imgMeter7"));
        img8 = getImage(getDocumentBase(),getParameter("imgMeter8"));
        img9 = getImage(getDocumentBase(),getParameter("imgMeter9"));
        img10 = getImage(getDocumentBase(),getParameter("imgMeter10"));
        img11 = getImage(getDocumentBase(),getParameter("imgMeter11"));
        img12 = getImage(getDocumentBase(),getParameter("imgMeter12"));
        img13 = getImage(getDocumentBase(),getParameter("imgMeter13"));

            if (vRef != null && vRef.status() == 0) {
               frame = new smartMeterMainFrame(vRef,
                                                 iPGO,
                                                 true);
             } else {
                 System.out.println("Data Acqusition Server not launched, Please check the Server!");
              }
   } // init

    private void startCORBASrvr() {
        getParameter("HOST");

        try{
            String    port = "1700";
            
            Properties props = new Properties();
            // Only the port, 1700, is set in the properties for the initial naming service lookup.
            props.put("org.omg.CORBA.ORBInitialPort", port);

            ORB orb = ORB.init(this, props);

            org.omg.CORBA.Object objRef =
            orb.resolve_initial_references("NameService");

            NamingContext ncRef = 	NamingContextHelper.narrow(objRef);

            // The server is looked up under the single name component dasSrvr with an empty kind.
            NameComponent nc = new NameComponent("dasSrvr", "");
            NameComponent path[] = {nc};
            vRef = dasServerHelper.narrow(ncRef.resolve(path));
            // ping() is a remote call, so a server that is bound but cannot be reached fails here
            // and lands in the catch.
            System.out.println(vRef.ping());
        }
        catch (Exception e) {
            e.printStackTrace(System.out);
            // After printing the trace the applet calls its own stop(); vRef stays null only if
            // the failure came before it was assigned, and init then prints the server message.
            stop();
        }
    }

}// smartMeterApplet
