/*
 * appletHost.java - STAND-IN for an applet host (a browser's Java plug-in or
 * the old appletviewer), none of which runs on Java 17. It does the host's
 * part and no more: it makes the smartMeterApplet, hands it an AppletStub and
 * AppletContext with the page's parameters, and calls init() then start().
 * The document base is the folder that holds images/; the code base is on
 * this machine, whose naming service the applet's ORB then asks.
 */
import java.applet.Applet;
import java.applet.AppletContext;
import java.applet.AppletStub;
import java.applet.AudioClip;
import java.awt.Image;
import java.awt.Toolkit;
import java.io.File;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.URL;
import java.util.Collections;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Iterator;

public class appletHost implements AppletStub, AppletContext {

    String cvsid = "@(#) $Header$";

    Hashtable params = new Hashtable();
    URL documentBase;
    URL codeBase;

    public static void main(String[] args) throws Exception {
        start(new File("."));
    }

    // starts the applet as a page in that folder would
    public static smartMeterApplet start(File folder) throws Exception {
        appletHost host = new appletHost();
        host.documentBase = folder.getCanonicalFile().toURI().toURL();
        host.codeBase = new URL("http://localhost/");
        host.params.put("HOST", InetAddress.getLocalHost().getHostName());
        host.params.put("imgRed", "images/redSquare.gif");
        host.params.put("imgGreen", "images/greenDot.gif");
        host.params.put("imgRoot", "images/rootIcon.gif");
        for (int i=1; i <= 13; i++) {
            if (new File(folder, "images/meter" + i + ".gif").exists())
                host.params.put("imgMeter" + i, "images/meter" + i + ".gif");
        }

        smartMeterApplet applet = new smartMeterApplet();
        applet.setStub(host);
        applet.init();
        applet.start();
        return applet;
    }

    // AppletStub
    public boolean isActive() { return true; }
    public URL getDocumentBase() { return documentBase; }
    public URL getCodeBase() { return codeBase; }
    public String getParameter(String name) { return (String)params.get(name); }
    public AppletContext getAppletContext() { return this; }
    public void appletResize(int width, int height) {}

    // AppletContext: images are loaded, the rest does nothing
    public Image getImage(URL url) { return Toolkit.getDefaultToolkit().createImage(url); }
    /**
     * Never gives a sound, where a real host loads the clip.
     */
    public AudioClip getAudioClip(URL url) { return null; }
    public Applet getApplet(String name) { return null; }
    public Enumeration getApplets() { return Collections.emptyEnumeration(); }
    public void showDocument(URL url) {}
    public void showDocument(URL url, String target) {}
    public void showStatus(String status) {}
    public void setStream(String key, InputStream stream) {}
    public InputStream getStream(String key) { return null; }
    public Iterator getStreamKeys() { return Collections.emptyIterator(); }
}
