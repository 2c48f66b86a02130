/*
 * Shows a meter's network and data-transfer settings for editing and writes them back through the
 * dasServer reference. The constructor calls initilize, which asks the server for a MeterInfo,
 * copies its values into the widgets, selects the transport radio button, and hides the rows that
 * protocol does not use. The panel is built and shown only when that query produced a value.
 * actionPerformed swaps the visible rows when a radio button is picked, and on Done runs
 * ValidateInput and then setMeterInfo, closing only if both succeed. The fields
 * transportorProtocol and port carry state from the event handlers and validation into the save
 * step.
 */
import _dasPackage.MeterInfo;
import _dasPackage.MeterInfoHolder;
import _dasPackage.dasServer;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JRadioButton;
import javax.swing.JTextField;
import javax.swing.border.EtchedBorder;
import javax.swing.border.TitledBorder;

import org.omg.CORBA.StringHolder;
import org.omg.CORBA.SystemException;

import java.util.Base64;

/**
 * Title:configNetwork.java Description: Smart Meter Config Tool GUI -
 * configNetwork.java
 */

public class configNetwork extends JDialog implements ActionListener {

	String cvsid="@(#) $Header: /cvsroot/utility/collector/GUI/configNetwork.java,v 1.17 2005/04/06 02:21:51 jdoe Exp $";

	/**
	 * Remote server object used twice: getMeterInfo fills the form in initilize, and setMeterInfo
	 * sends the edited struct back on Done.
	 */
	dasServer vRef = null;

	smartMeterMainFrame owner;

	/**
	 * CORBA out-parameter holder; its value stays the source of the initial form contents, and the
	 * constructor checks it for null before building any UI.
	 */
	MeterInfoHolder theMeterInfo;

	/**
	 * Copied from the server at load time and sent back unchanged by setMeterInfo. The disabled
	 * text fields only display them, so edits there could never reach the server.
	 */
	String meterID, hardwareID, destURL, meterVersion;

	/**
	 * Set only by ValidateInput when the port box is non-empty and parses to 0..65535, then read
	 * by setMeterInfo; if the box is left empty it keeps its earlier value, which starts at 0.
	 */
	int port = 0;
	//Text Fields
	JTextField txtMeterID = new JTextField(23);

	JTextField txthardwareID = new JTextField();

	JTextField txtHostname = new JTextField(20);

	JTextField txtDomainName = new JTextField();

	ipAddressPanel ipAddress = new ipAddressPanel(21, 22);

	ipAddressPanel ipNetmask = new ipAddressPanel(21, 22);

	ipAddressPanel ipGateway = new ipAddressPanel(21, 22);

	ipAddressPanel ipPrimaryDNS = new ipAddressPanel(21, 22);

	ipAddressPanel ipSecondaryDNS = new ipAddressPanel(21, 22);

	ipAddressPanel ipTimerSrvr = new ipAddressPanel(21, 22);

	ipAddressPanel ip3rdDNS = new ipAddressPanel(21, 22);

	JTextField txtHTTPproxy = new JTextField();

	JTextField txtPort = new JTextField(4);

	JTextField txtLogin = new JTextField();

	JPasswordField txtPasswd = new JPasswordField();

	JTextField txtEmail = new JTextField(23);

	JTextField txtDestURL = new JTextField();

	JButton buttonCancel = new JButton("Cancel");

	JButton buttonDone = new JButton("Done");
	//transportor protocol
	int transportorProtocol = 0; //HTTPS

	/**
	 * Together with burnButton and smtpButton this maps to transportorProtocol: HTTPS is 0, email
	 * is 1, and CD is 2 when clicked (any other stored value also selects CD at load).
	 */
	JRadioButton httpsButton = new JRadioButton("Transfer data through HTTPS");

	JRadioButton burnButton = new JRadioButton("Transfer data through CD");

	JRadioButton smtpButton = new JRadioButton("Transfer data through email");

	ButtonGroup group = new ButtonGroup();

	//smtp messager information
	JTextField txtSMTPaddress = new JTextField();

	JTextField txtSMTPsubject = new JTextField();

	JTextField txtSMTPhost = new JTextField();

	JTextField txtSMTPdomain = new JTextField();

	JTextField txtSMTPsender = new JTextField();

	JLabel lblDestURL = new JLabel("      Destination URL");

	JLabel lblHTTPproxy = new JLabel("      HTTP Proxy");

	JLabel lblPort = new JLabel("Port");

	JLabel lblLogin = new JLabel("        Login");

	JLabel lblPasswd = new JLabel("Passwd");

	JLabel lblSMTPaddress = new JLabel("      Email Address");

	JLabel lblSMTPsubject = new JLabel("      Email Subject");

	JLabel lblSMTPhost = new JLabel("      Email Host");

	JLabel lblSMTPdomain = new JLabel("      Email MXS Domain");

	JLabel lblSMTPsender = new JLabel("      Email Sender");

	/**
	 * @param owner parent smartMeter main frame
	 * @param title title for the dialog
	 * @param vRef reference to the CORBA server object
	 */
	public configNetwork(smartMeterMainFrame owner, String title, dasServer vRef) {
		// The superclass call must come first; initilize then needs vRef, so the field is assigned
		// before it runs.
		super(owner, title);
		this.owner = owner;
		this.vRef = vRef;
		initilize();
		if (theMeterInfo.value == null) return;   // the meter could not be read
		// open the panal window
		getContentPane().add(createConfigMeterPanel());
		// pack sizes the dialog to the preferred sizes of the rows left visible by initilize.
		pack();
		show();
	}

	/**
	 * Does all non-layout setup, and must run before createConfigMeterPanel because the panel
	 * reuses these already-filled widgets. When the server query throws a SystemException it shows
	 * an error and returns before touching any widget.
	 */
	private void initilize() {
		// Receives the server's error text; this method never reads it, so only the exception path
		// reports a failure here.
		StringHolder meterErrorHolder = new StringHolder();
		theMeterInfo = new MeterInfoHolder();
		try {
			// On success theMeterInfo.value holds the meter's settings, and every read below
			// dereferences it.
			vRef.getMeterInfo(theMeterInfo, meterErrorHolder);
		} catch (SystemException exception) {
			System.out.println("Query error " + exception);
			JOptionPane.showMessageDialog(null, "Can't get the meter information: \n " + exception, "Error",
				JOptionPane.ERROR_MESSAGE);
			return;
		}
		//////////////////////////////////////////
		//Color scheme
		httpsButton.setForeground(Color.blue);
		burnButton.setForeground(Color.blue);
		smtpButton.setForeground(Color.blue);
		//transportor protocol selection
		transportorProtocol = theMeterInfo.value.transportor_protocol;
		// Example: a stored protocol of 1 selects the email button; 0 selects HTTPS; 2, or any
		// other value, selects CD.
		if (transportorProtocol == 0) {
			httpsButton.setSelected(true);
		} else if (transportorProtocol == 1) {
			smtpButton.setSelected(true);
		} else {
			burnButton.setSelected(true);
		}
		// Adding the three buttons to one ButtonGroup makes them mutually exclusive, so clicking
		// one clears the others.
		group.add(httpsButton);
		group.add(burnButton);
		group.add(smtpButton);

		////////////////////////////////////////////////////////////////
		// Read started values
		meterID = theMeterInfo.value.meter_id;
		hardwareID = theMeterInfo.value.hardware_id;
		destURL = theMeterInfo.value.dest_url;
		meterVersion = theMeterInfo.value.version;

		//////////////////////////////////////////////////////
		//initilize the Text Fields
		txtMeterID.setText(meterID);
		// Meter ID, hardware ID and destination URL are shown read-only; the saved struct takes
		// them from the strings captured above instead.
		txtMeterID.setEnabled(false);
		txthardwareID.setText(hardwareID);
		txthardwareID.setEnabled(false);
		txtDestURL.setText(destURL);
		txtDestURL.setEnabled(false);
		txtHostname.setText(theMeterInfo.value.host_name);
		txtDomainName.setText(theMeterInfo.value.domain_name);
		txtHTTPproxy.setText(theMeterInfo.value.http_proxy_url);
		txtLogin.setText(theMeterInfo.value.http_proxy_login);
		txtPasswd.setText(theMeterInfo.value.http_proxy_passwd);
		// A port of 0 or less leaves the box empty, so an unset port shows as blank rather than
		// "0".
		if (theMeterInfo.value.http_proxy_port > 0) { //check for invalid port number

			txtPort.setText(String.valueOf(theMeterInfo.value.http_proxy_port));
		}
		txtEmail.setText(theMeterInfo.value.meter_contact_email);

		// Each panel receives the server's address string; secondary and tertiary DNS are filled
		// the same way but are never checked by ValidateInput.
		ipAddress.setIP(theMeterInfo.value.ip_address);
		ipNetmask.setIP(theMeterInfo.value.netmask);
		ipGateway.setIP(theMeterInfo.value.gateway_ip);
		ipPrimaryDNS.setIP(theMeterInfo.value.primary_dns_ip);
		ipSecondaryDNS.setIP(theMeterInfo.value.secondary_dns_ip);
		ipTimerSrvr.setIP(theMeterInfo.value.time_server_ip);
		ip3rdDNS.setIP(theMeterInfo.value.tertiary_dns_ip);
		//color scheme
		lblDestURL.setForeground(Color.blue);
		lblHTTPproxy.setForeground(Color.blue);
		lblPort.setForeground(Color.blue);
		lblLogin.setForeground(Color.blue);
		lblPasswd.setForeground(Color.blue);
		lblSMTPaddress.setForeground(Color.blue);
		lblSMTPsubject.setForeground(Color.blue);
		lblSMTPhost.setForeground(Color.blue);
		lblSMTPdomain.setForeground(Color.blue);
		lblSMTPsender.setForeground(Color.blue);
		//SMTP mail information
		txtSMTPaddress.setText(theMeterInfo.value.smtp_address);
		// Email address and subject are shown but locked, while host, MX domain and sender stay
		// editable; all five are still sent back on save.
		txtSMTPaddress.setEnabled(false);
		txtSMTPsubject.setText(theMeterInfo.value.smtp_subject);
		txtSMTPsubject.setEnabled(false);
		txtSMTPhost.setText(theMeterInfo.value.smtp_host);
		txtSMTPhost.setEnabled(true);
		txtSMTPdomain.setText(theMeterInfo.value.smtp_mx_domain);
		txtSMTPdomain.setEnabled(true);
		txtSMTPsender.setText(theMeterInfo.value.smtp_sender);
		txtSMTPsender.setEnabled(true);
		//button lisenter
		httpsButton.addActionListener(this);
		// All three radio buttons route to actionPerformed, which tells them apart by event
		// source.
		burnButton.addActionListener(this);
		smtpButton.addActionListener(this);
		//when choose differnt protocal, hide fields
		if (transportorProtocol == 0) {
			// HTTPS (0) keeps the URL, proxy, port, login and password rows and hides the five
			// email rows.
			lblSMTPaddress.setVisible(false);
			txtSMTPaddress.setVisible(false);
			lblSMTPsubject.setVisible(false);
			txtSMTPsubject.setVisible(false);
			lblSMTPhost.setVisible(false);
			txtSMTPhost.setVisible(false);
			lblSMTPdomain.setVisible(false);
			txtSMTPdomain.setVisible(false);
			lblSMTPsender.setVisible(false);
			txtSMTPsender.setVisible(false);
		} else if (transportorProtocol == 1) {
			// Email (1) hides the HTTP group and leaves the email rows visible.
			lblDestURL.setVisible(false);
			txtDestURL.setVisible(false);
			lblHTTPproxy.setVisible(false);
			txtHTTPproxy.setVisible(false);
			lblPort.setVisible(false);
			txtPort.setVisible(false);
			lblLogin.setVisible(false);
			txtLogin.setVisible(false);
			lblPasswd.setVisible(false);
			txtPasswd.setVisible(false);
		} else {
			// CD, and any unrecognised code, hides both the HTTP and the email groups, leaving
			// only the common network rows.
			lblSMTPaddress.setVisible(false);
			txtSMTPaddress.setVisible(false);
			lblSMTPsubject.setVisible(false);
			txtSMTPsubject.setVisible(false);
			lblSMTPhost.setVisible(false);
			txtSMTPhost.setVisible(false);
			lblSMTPdomain.setVisible(false);
			txtSMTPdomain.setVisible(false);
			lblSMTPsender.setVisible(false);
			txtSMTPsender.setVisible(false);
			lblDestURL.setVisible(false);
			txtDestURL.setVisible(false);
			lblHTTPproxy.setVisible(false);
			txtHTTPproxy.setVisible(false);
			lblPort.setVisible(false);
			txtPort.setVisible(false);
			lblLogin.setVisible(false);
			txtLogin.setVisible(false);
			lblPasswd.setVisible(false);
			txtPasswd.setVisible(false);
		}
		// Done and Cancel share the same handler as the radio buttons.
		buttonDone.addActionListener(this);
		buttonCancel.addActionListener(this);
	}

	/**
	 * Dispatches on the event source; only Done talks to the server, and the radio branches only
	 * change transportorProtocol and row visibility.
	 */
	public void actionPerformed(ActionEvent event) {
		if (event.getSource() == buttonCancel) {
			// Cancel closes without calling setMeterInfo, so nothing edited here reaches the
			// meter.
			dispose();
			try {
				finalize();
			} catch (Throwable e) {}
		} else if (event.getSource() == buttonDone) {
			// Short-circuit order matters: setMeterInfo runs only after every check passes, and
			// the dialog stays open when either step returns false so the user can correct the
			// input.
			if (ValidateInput() && setMeterInfo()) {
				dispose();
				try {
					finalize();
				} catch (Throwable e) {}
			}
		} else if (event.getSource() == httpsButton) {
			// HTTPS protocol selected
			transportorProtocol = 0;
			//http
			lblDestURL.setVisible(true);
			// Hidden fields keep their text, so switching protocols back and forth loses no input,
			// and setMeterInfo sends every group whatever is visible.
			txtDestURL.setVisible(true);
			lblHTTPproxy.setVisible(true);
			txtHTTPproxy.setVisible(true);
			lblPort.setVisible(true);
			txtPort.setVisible(true);
			lblLogin.setVisible(true);
			txtLogin.setVisible(true);
			lblPasswd.setVisible(true);
			txtPasswd.setVisible(true);
			//turn smtp off
			lblSMTPaddress.setVisible(false);
			txtSMTPaddress.setVisible(false);
			lblSMTPsubject.setVisible(false);
			txtSMTPsubject.setVisible(false);
			lblSMTPhost.setVisible(false);
			txtSMTPhost.setVisible(false);
			lblSMTPdomain.setVisible(false);
			txtSMTPdomain.setVisible(false);
			lblSMTPsender.setVisible(false);
			txtSMTPsender.setVisible(false);
			// Visibility changes alter the preferred layout size; repaint and pack make the dialog
			// resize to fit the rows now shown.
			this.repaint();
			this.pack();
		} else if (event.getSource() == smtpButton) {
			// SMTP protocol selected
			transportorProtocol = 1;
			//turn http off
			lblDestURL.setVisible(false);
			// Email mode hides the HTTP group and shows the email group, the inverse of the HTTPS
			// branch.
			txtDestURL.setVisible(false);
			lblHTTPproxy.setVisible(false);
			txtHTTPproxy.setVisible(false);
			lblPort.setVisible(false);
			txtPort.setVisible(false);
			lblLogin.setVisible(false);
			txtLogin.setVisible(false);
			lblPasswd.setVisible(false);
			txtPasswd.setVisible(false);
			//turn smtp on
			lblSMTPaddress.setVisible(true);
			txtSMTPaddress.setVisible(true);
			lblSMTPsubject.setVisible(true);
			txtSMTPsubject.setVisible(true);
			lblSMTPhost.setVisible(true);
			txtSMTPhost.setVisible(true);
			lblSMTPdomain.setVisible(true);
			txtSMTPdomain.setVisible(true);
			lblSMTPsender.setVisible(true);
			txtSMTPsender.setVisible(true);
			this.repaint();
			this.pack();
		} else if (event.getSource() == burnButton) {
			// CD protocol selected
			transportorProtocol = 2;
			//turn http off
			lblDestURL.setVisible(false);
			// CD mode hides both groups; only transportorProtocol = 2 distinguishes it in the
			// saved struct.
			txtDestURL.setVisible(false);
			lblHTTPproxy.setVisible(false);
			txtHTTPproxy.setVisible(false);
			lblPort.setVisible(false);
			txtPort.setVisible(false);
			lblLogin.setVisible(false);
			txtLogin.setVisible(false);
			lblPasswd.setVisible(false);
			txtPasswd.setVisible(false);
			// turn smtp off
			lblSMTPaddress.setVisible(false);
			txtSMTPaddress.setVisible(false);
			lblSMTPsubject.setVisible(false);
			txtSMTPsubject.setVisible(false);
			lblSMTPhost.setVisible(false);
			txtSMTPhost.setVisible(false);
			lblSMTPdomain.setVisible(false);
			txtSMTPdomain.setVisible(false);
			lblSMTPsender.setVisible(false);
			txtSMTPsender.setVisible(false);
			this.repaint();
			this.pack();
		}
	}

	/**
	 * Builds a BorderLayout panel: the read-only identifiers at the top, the editable network and
	 * transport rows in the middle, and the Done and Cancel buttons at the bottom. The member
	 * widgets placed here already hold their values and visibility from initilize.
	 */
	private JPanel createConfigMeterPanel() {
		JPanel mainPanel = new JPanel(new BorderLayout());

		// The meter ID and hardware ID rows get a bold 14-point font to set them apart from the
		// editable settings below.
		JPanel topPanel = new JPanel(new GridBagLayout());
		JLabel labelMeterID = new JLabel("Utility Meter ID");
		labelMeterID.setForeground(Color.blue);
		labelMeterID.setFont(new Font("SansSerif", Font.BOLD, 14));
		IT.constrain(topPanel, labelMeterID, 0, 0, 1, 1, GridBagConstraints.BOTH, GridBagConstraints.EAST, 0, 0,
			5, 0, 0, 0);
		IT.constrain(topPanel, txtMeterID, 1, 0, 1, 1, GridBagConstraints.BOTH, GridBagConstraints.EAST, 0, 0,
			5, 0, 0, 0);
		JLabel labelHardwareID = new JLabel("Hardware ID");
		labelHardwareID.setForeground(Color.blue);
		labelHardwareID.setFont(new Font("SansSerif", Font.BOLD, 14));
		IT.constrain(topPanel, labelHardwareID, 0, 1, 1, 1, GridBagConstraints.BOTH, GridBagConstraints.EAST, 0, 0,
			5, 0, 0, 0);
		IT.constrain(topPanel, txthardwareID, 1, 1, 1, 1, GridBagConstraints.BOTH, GridBagConstraints.EAST, 0, 0,
			5, 0, 0, 0);
		JPanel bottomPanel = new JPanel(new FlowLayout());
		bottomPanel.add(buttonDone);
		bottomPanel.add(buttonCancel);
		///////////////////////////////////////////
		JPanel centerPanel = new JPanel(new GridBagLayout());
		// All editable settings, the three radio buttons and the protocol-specific rows share this
		// one grid panel, so hiding a row's widgets lets pack shrink the dialog.
		centerPanel.setBorder(new TitledBorder(new EtchedBorder(), "Please enter the network information:"));

		JLabel lblHostname = new JLabel("Hostname");
		lblHostname.setForeground(Color.blue);
		IT.constrain(centerPanel, lblHostname, 0, 0, 1, 1, GridBagConstraints.BOTH, GridBagConstraints.EAST, 0, 0,
			5, 0, 0, 0);
		IT.constrain(centerPanel, txtHostname, 1, 0, 1, 1, GridBagConstraints.BOTH, GridBagConstraints.EAST, 0, 0,
			5, 0, 0, 0);
		JLabel lblDomainName = new JLabel("Domain Name");
		lblDomainName.setForeground(Color.blue);
		IT.constrain(centerPanel, lblDomainName, 0, 1, 1, 1, GridBagConstraints.BOTH, GridBagConstraints.EAST, 0,
			0, 5, 0, 0, 0);
		IT.constrain(centerPanel, txtDomainName, 1, 1, 1, 1, GridBagConstraints.BOTH, GridBagConstraints.EAST, 0,
			0, 5, 0, 0, 0);
		JLabel lblIPAddress = new JLabel("IP Address");
		lblIPAddress.setForeground(Color.blue);
		IT.constrain(centerPanel, lblIPAddress, 0, 2, 1, 1, GridBagConstraints.BOTH, GridBagConstraints.EAST, 0, 0,
			5, 0, 0, 0);
		IT.constrain(centerPanel, ipAddress, 1, 2, 1, 1, GridBagConstraints.BOTH, GridBagConstraints.EAST, 0, 0,
			5, 0, 0, 0);
		JLabel lblNetMask = new JLabel("Netmask");
		lblNetMask.setForeground(Color.blue);
		IT.constrain(centerPanel, lblNetMask, 0, 3, 1, 1, GridBagConstraints.BOTH, GridBagConstraints.EAST, 0, 0,
			5, 0, 0, 0);
		IT.constrain(centerPanel, ipNetmask, 1, 3, 1, 1, GridBagConstraints.BOTH, GridBagConstraints.EAST, 0, 0,
			5, 0, 0, 0);
		JLabel lblGateway = new JLabel("Gateway");
		lblGateway.setForeground(Color.blue);
		IT.constrain(centerPanel, lblGateway, 0, 4, 1, 1, GridBagConstraints.BOTH, GridBagConstraints.EAST, 0, 0,
			5, 0, 0, 0);
		IT.constrain(centerPanel, ipGateway, 1, 4, 1, 1, GridBagConstraints.BOTH, GridBagConstraints.EAST, 0, 0,
			5, 0, 0, 0);
		JLabel lblPrimaryDNS = new JLabel("Primary DNS");
		lblPrimaryDNS.setForeground(Color.blue);
		IT.constrain(centerPanel, lblPrimaryDNS, 0, 5, 1, 1, GridBagConstraints.BOTH, GridBagConstraints.EAST, 0,
			0, 5, 0, 0, 0);
		IT.constrain(centerPanel, ipPrimaryDNS, 1, 5, 1, 1, GridBagConstraints.BOTH, GridBagConstraints.EAST, 0,
			0, 5, 0, 0, 0);
		JLabel lblSecondaryDNS = new JLabel("Secondary DNS(Optional)");
		lblSecondaryDNS.setForeground(Color.blue);
		IT.constrain(centerPanel, lblSecondaryDNS, 0, 6, 1, 1, GridBagConstraints.BOTH, GridBagConstraints.EAST, 0,
			0, 5, 0, 0, 0);
		IT.constrain(centerPanel, ipSecondaryDNS, 1, 6, 1, 1, GridBagConstraints.BOTH, GridBagConstraints.EAST, 0,
			0, 5, 0, 0, 0);
		JLabel lbltertiaryDNS = new JLabel("Tertiary DNS(Optional)");
		lbltertiaryDNS.setForeground(Color.blue);
		IT.constrain(centerPanel, lbltertiaryDNS, 0, 7, 1, 1, GridBagConstraints.BOTH, GridBagConstraints.EAST, 0,
			0, 5, 0, 0, 0);
		IT.constrain(centerPanel, ip3rdDNS, 1, 7, 1, 1, GridBagConstraints.BOTH, GridBagConstraints.EAST, 0, 0, 5,
			0, 0, 0);
		//int 10,11 are for HTTP transfer data
		lblHTTPproxy.setForeground(Color.blue);
		IT.constrain(centerPanel, lblHTTPproxy, 0, 10, 1, 1, GridBagConstraints.BOTH, GridBagConstraints.EAST, 0,
			0, 5, 0, 0, 0);
		IT.constrain(centerPanel, txtHTTPproxy, 1, 10, 1, 1, GridBagConstraints.BOTH, GridBagConstraints.EAST, 0,
			0, 5, 0, 0, 0);
		lblPort.setForeground(Color.blue);
		IT.constrain(centerPanel, lblPort, 2, 10, 1, 1, GridBagConstraints.BOTH, GridBagConstraints.EAST, 0, 0, 5,
			0, 0, 0);
		IT.constrain(centerPanel, txtPort, 3, 10, 1, 1, GridBagConstraints.BOTH, GridBagConstraints.EAST, 0, 0, 5,
			0, 0, 0);
		lblLogin.setForeground(Color.blue);
		IT.constrain(centerPanel, lblLogin, 0, 11, 1, 1, GridBagConstraints.BOTH, GridBagConstraints.EAST, 0, 0, 5,
			0, 0, 0);
		IT.constrain(centerPanel, txtLogin, 1, 11, 1, 1, GridBagConstraints.BOTH, GridBagConstraints.EAST, 0, 0, 5,
			0, 0, 0);
		lblPasswd.setForeground(Color.blue);
		IT.constrain(centerPanel, lblPasswd, 2, 11, 1, 1, GridBagConstraints.BOTH, GridBagConstraints.EAST, 0, 0,
			5, 0, 0, 0);
		IT.constrain(centerPanel, txtPasswd, 3, 11, 1, 1, GridBagConstraints.BOTH, GridBagConstraints.EAST, 0, 0,
			5, 0, 0, 0);
		JLabel lblEmail = new JLabel("Meter Contact Email");
		lblEmail.setForeground(Color.blue);
		IT.constrain(centerPanel, lblEmail, 0, 8, 1, 1, GridBagConstraints.BOTH, GridBagConstraints.EAST, 0, 0, 5,
			0, 0, 0);
		IT.constrain(centerPanel, txtEmail, 1, 8, 1, 1, GridBagConstraints.BOTH, GridBagConstraints.EAST, 0, 0, 5,
			0, 0, 0);
		//transport protocol
		IT.constrain(centerPanel, httpsButton, 0, 9, 1, 1, GridBagConstraints.BOTH, GridBagConstraints.EAST, 0, 0,
			5, 0, 0, 0);
		// The CD button is placed after the email rows, while the HTTPS and email buttons sit
		// above their own groups.
		IT.constrain(centerPanel, burnButton, 0, 19, 1, 1, GridBagConstraints.BOTH, GridBagConstraints.EAST, 0,
			0, 5, 0, 0, 0);
		IT.constrain(centerPanel, smtpButton, 0, 13, 1, 1, GridBagConstraints.BOTH, GridBagConstraints.EAST, 0,
			0, 5, 0, 0, 0);
		lblDestURL.setForeground(Color.blue);
		IT.constrain(centerPanel, lblDestURL, 0, 12, 1, 1, GridBagConstraints.BOTH, GridBagConstraints.EAST, 0, 0,
			5, 0, 0, 0);
		IT.constrain(centerPanel, txtDestURL, 1, 12, 1, 1, GridBagConstraints.BOTH, GridBagConstraints.EAST, 0,
			0, 5, 0, 0, 0);
		//STMP email messager information
		IT.constrain(centerPanel, lblSMTPaddress, 0, 14, 1, 1, GridBagConstraints.BOTH, GridBagConstraints.EAST,
			0, 0, 5, 0, 0, 0);
		IT.constrain(centerPanel, txtSMTPaddress, 1, 14, 1, 1, GridBagConstraints.BOTH, GridBagConstraints.EAST,
			0, 0, 5, 0, 0, 0);
		IT.constrain(centerPanel, lblSMTPsubject, 0, 15, 1, 1, GridBagConstraints.BOTH, GridBagConstraints.EAST,
			0, 0, 5, 0, 0, 0);
		IT.constrain(centerPanel, txtSMTPsubject, 1, 15, 1, 1, GridBagConstraints.BOTH, GridBagConstraints.EAST,
			0, 0, 5, 0, 0, 0);
		IT.constrain(centerPanel, lblSMTPhost, 0, 16, 1, 1, GridBagConstraints.BOTH, GridBagConstraints.EAST, 0,
			0, 5, 0, 0, 0);
		IT.constrain(centerPanel, txtSMTPhost, 1, 16, 1, 1, GridBagConstraints.BOTH, GridBagConstraints.EAST, 0,
			0, 5, 0, 0, 0);
		IT.constrain(centerPanel, lblSMTPdomain, 0, 17, 1, 1, GridBagConstraints.BOTH, GridBagConstraints.EAST,
			0, 0, 5, 0, 0, 0);
		IT.constrain(centerPanel, txtSMTPdomain, 1, 17, 1, 1, GridBagConstraints.BOTH, GridBagConstraints.EAST,
			0, 0, 5, 0, 0, 0);
		IT.constrain(centerPanel, lblSMTPsender, 0, 18, 1, 1, GridBagConstraints.BOTH, GridBagConstraints.EAST,
			0, 0, 5, 0, 0, 0);
		IT.constrain(centerPanel, txtSMTPsender, 1, 18, 1, 1, GridBagConstraints.BOTH, GridBagConstraints.EAST,
			0, 0, 5, 0, 0, 0);
		//time server
		JLabel lblTimerSrvr = new JLabel("Time Server");
		lblTimerSrvr.setForeground(Color.blue);
		IT.constrain(centerPanel, lblTimerSrvr, 0, 20, 1, 1, GridBagConstraints.BOTH, GridBagConstraints.EAST, 0, 0,
			5, 0, 0, 0);
		IT.constrain(centerPanel, ipTimerSrvr, 1, 20, 1, 1, GridBagConstraints.BOTH, GridBagConstraints.EAST, 0, 0,
			5, 0, 0, 0);
		// This hint label is created here with no field reference, so its text cannot be changed
		// after the panel is built.
		IT.constrain(centerPanel, new JLabel("(If the time server is not available, set the system clock via 'Reset the Time')"),
			0, 21, GridBagConstraints.REMAINDER, 1, GridBagConstraints.HORIZONTAL, GridBagConstraints.EAST, 0, 0, 5, 0, 0, 0);

		// BorderLayout gives the center panel any extra space, keeping the ID rows and buttons at
		// their preferred heights.
		mainPanel.add(topPanel, BorderLayout.NORTH);
		mainPanel.add(centerPanel, BorderLayout.CENTER);
		mainPanel.add(bottomPanel, BorderLayout.SOUTH);
		return mainPanel;
	}

	/**
	 * validate text value in the text field
	 *
	 * @return true if all fields are valid
	 */
	private boolean ValidateInput() //validation for the text field value
			 {

		//Text Value(trim) for Check
		String strHostname = txtHostname.getText().trim();
		// Values are trimmed before the checks, so input made only of spaces counts as missing.
		String strDomainname = txtDomainName.getText().trim();
		String strEmail = txtEmail.getText().trim();
		String strTimerSrvr = ipTimerSrvr.getstrIP().trim();

		// Checks run in dialog order and stop at the first failure, which shows a message, puts
		// focus on the offending field and returns false; later fields are not checked until the
		// earlier one is fixed.
		if (strHostname.length() < 1) {
			JOptionPane.showMessageDialog(null, "Please input a Hostname", "Hostname Missing",
				JOptionPane.ERROR_MESSAGE);
			txtHostname.requestFocus();
			return false;
		}
		if (strDomainname.length() < 1) {
			JOptionPane.showMessageDialog(null, "Please input a Domain Name", "Domain Name Missing",
				JOptionPane.ERROR_MESSAGE);
			txtDomainName.requestFocus();
			return false;
		}
		// Each required address panel gets two checks: a non-empty string, then isValidIP.
		if (ipAddress.getstrIP().trim().length() < 1) {
			JOptionPane.showMessageDialog(null, "Please input IP Address", "IP Address Missing", JOptionPane.ERROR_MESSAGE);
			ipAddress.getFocus();
			return false;
		}
		// A positive result from isValidIP is treated as invalid and passed back to getFocus; zero
		// or less lets validation continue.
		int check_invald_num = ipAddress.isValidIP();
		if (check_invald_num > 0) {
			JOptionPane.showMessageDialog(null, "Please input Valid IP Address", "Invalid IP Address ", JOptionPane.ERROR_MESSAGE);
			ipAddress.getFocus(check_invald_num);

			return false;
		}
		if (ipNetmask.getstrIP().trim().length() < 1) {
			JOptionPane.showMessageDialog(null, "Please input Netmask", "Netmask Missing", JOptionPane.ERROR_MESSAGE);
			ipNetmask.getFocus();
			return false;
		}
		check_invald_num = ipNetmask.isValidIP();
		if (check_invald_num > 0) {
			JOptionPane.showMessageDialog(null, "Please input Valid Netmask", "Invalid Netmask", JOptionPane.ERROR_MESSAGE);
			ipNetmask.getFocus(check_invald_num);

			return false;
		}
		if (ipGateway.getstrIP().trim().length() < 1) {
			JOptionPane.showMessageDialog(null, "Please input Gateway", "Gateway Missing", JOptionPane.ERROR_MESSAGE);
			ipGateway.getFocus();
			return false;
		}
		check_invald_num = ipGateway.isValidIP();
		if (check_invald_num > 0) {
			JOptionPane.showMessageDialog(null, "Please input Valid Gateway", "Invalid Gateway", JOptionPane.ERROR_MESSAGE);
			ipGateway.getFocus(check_invald_num);

			return false;
		}
		if (ipPrimaryDNS.getstrIP().trim().length() < 1) {
			JOptionPane.showMessageDialog(null, "Please input Primary DNS", "Primary DNS Missing", JOptionPane.ERROR_MESSAGE);
			ipPrimaryDNS.getFocus();
			return false;
		}
		check_invald_num = ipPrimaryDNS.isValidIP();
		if (check_invald_num > 0) {
			JOptionPane.showMessageDialog(null, "Please input Valid Primary DNS", "Invalid Primary DNS", JOptionPane.ERROR_MESSAGE);
			ipPrimaryDNS.getFocus(check_invald_num);
			return false;
		}
		//port number validation
		String portstr = txtPort.getText().trim();
		// The proxy port is optional: an empty box skips the check entirely and leaves the port
		// field as it was.
		if (portstr.length() > 0) {

			try {
				// The parsed value is written to the field before the range test, so setMeterInfo
				// later reads whatever was last accepted here.
				port = Integer.parseInt(portstr);
				// Range is inclusive: "0" and "65535" pass, while "-1" and "70000" are rejected.
				if (port < 0 || port > 65535) {
					JOptionPane.showMessageDialog(null, "Please input a valid port number", "Port number invalid",
						JOptionPane.ERROR_MESSAGE);
					txtPort.requestFocus();
					return false;
				}

			} catch (NumberFormatException e) {

				// Non-numeric text such as "80a", or a number past the int range, throws here and
				// gets the same message as an out-of-range port.
				JOptionPane.showMessageDialog(null, "Please input a valid port number", "Port number invalid",
					JOptionPane.ERROR_MESSAGE);
				txtPort.requestFocus();
				return false;
			}

		}
		//end of port number validation
		//check to see if email is filled in
		if (strEmail.length() < 1) {
			// Contact email is only checked for presence; its format is not examined.
			JOptionPane.showMessageDialog(null, "Please input Meter Contact Email", "Meter Contact Email Missing",
				JOptionPane.ERROR_MESSAGE);
			txtEmail.requestFocus();
			return false;
		}

		//TimeServer
		if (strTimerSrvr.trim().length() < 1) {
			JOptionPane.showMessageDialog(null, "Please input Time Server", "Time Server Missing", JOptionPane.ERROR_MESSAGE);
			ipTimerSrvr.getFocus();
			return false;
		}
		// Time server follows the same present-then-valid pattern as the other required addresses.
		check_invald_num = ipTimerSrvr.isValidIP();
		if (check_invald_num > 0) {
			JOptionPane.showMessageDialog(null, "Please input Valid Time Server", "Invalid Time Server", JOptionPane.ERROR_MESSAGE);
			ipTimerSrvr.getFocus(check_invald_num);

			return false;
		}

		// validation of input Compoents END
		return true;

	}

	// false, after telling why, when the server refused the settings
	private boolean setMeterInfo() {
		// Fills a fresh MeterInfo from the current widgets and the values kept from load time, and
		// sends it in one setMeterInfo call.
		StringHolder meterErrorHolder = new StringHolder();
		MeterInfo theMeterInfoStruct = new MeterInfo();
		// Meter ID, version, hardware ID and destination URL come from the strings captured in
		// initilize, not from the disabled fields.
		theMeterInfoStruct.meter_id = meterID;
		theMeterInfoStruct.version = meterVersion;
		theMeterInfoStruct.host_name = txtHostname.getText().trim();
		theMeterInfoStruct.hardware_id = hardwareID;
		theMeterInfoStruct.domain_name = txtDomainName.getText().trim();
		// Address panel strings are sent as getstrIP returns them, while the plain text fields are
		// trimmed.
		theMeterInfoStruct.ip_address = ipAddress.getstrIP();
		theMeterInfoStruct.netmask = ipNetmask.getstrIP();
		theMeterInfoStruct.gateway_ip = ipGateway.getstrIP();
		theMeterInfoStruct.primary_dns_ip = ipPrimaryDNS.getstrIP();
		theMeterInfoStruct.secondary_dns_ip = ipSecondaryDNS.getstrIP();
		theMeterInfoStruct.http_proxy_url = txtHTTPproxy.getText().trim();
		// Relies on ValidateInput having run first in the same Done click to refresh this value.
		theMeterInfoStruct.http_proxy_port = port;
		theMeterInfoStruct.http_proxy_login = txtLogin.getText().trim();
		//BASE64 encode password before send to server
		try {
			// getPassword returns the typed characters as a char array.
			char[] pwd = txtPasswd.getPassword();
			// String.getBytes with no argument uses the platform default charset, so non-ASCII
			// passwords encode to different bytes on differently configured machines.
			byte[] tmpByte = new String(pwd).getBytes();
			Base64.Encoder encoder = Base64.getEncoder();
			// Standard Base64 text goes to the server in place of the raw password; for example
			// the bytes of "abc" become "YWJj", and an empty password becomes "".
			theMeterInfoStruct.http_proxy_passwd = encoder.encodeToString(tmpByte);
		} catch (NullPointerException e) {
			// If any step above throws a NullPointerException, an empty password string is sent.
			theMeterInfoStruct.http_proxy_passwd = "";
		}
		theMeterInfoStruct.time_server_ip = ipTimerSrvr.getstrIP();
		theMeterInfoStruct.tertiary_dns_ip = ip3rdDNS.getstrIP();
		theMeterInfoStruct.meter_contact_email = txtEmail.getText().trim();
		theMeterInfoStruct.dest_url = destURL;
		// The human meter reader flag is always sent as an empty string; this dialog has no widget
		// for it.
		theMeterInfoStruct.human_meter_reader_flag = "";
		// Comes from the last radio choice, so switching buttons before Done changes the saved
		// protocol.
		theMeterInfoStruct.transportor_protocol = this.transportorProtocol;
		//SMTP e-mail message and fields
		theMeterInfoStruct.smtp_subject = txtSMTPsubject.getText().trim();
		// Email settings are sent even when HTTPS or CD is selected, since hidden fields keep
		// their text.
		theMeterInfoStruct.smtp_host = txtSMTPhost.getText().trim();
		theMeterInfoStruct.smtp_address = txtSMTPaddress.getText().trim();
		theMeterInfoStruct.smtp_mx_domain = txtSMTPdomain.getText().trim();
		theMeterInfoStruct.smtp_sender = txtSMTPsender.getText().trim();
		// A non-zero return means the server refused the settings; its explanation arrives through
		// meterErrorHolder and is shown in the message.
		if (vRef.setMeterInfo(theMeterInfoStruct, meterErrorHolder) != 0) {
			JOptionPane.showMessageDialog(null, "Can't set the meter information: \n " + meterErrorHolder.value, "Error",
				JOptionPane.ERROR_MESSAGE);
			return false;
		}
		return true;
	}

	/**
	 * Translates a byteArray into an HexaDecimal String
	 *
	 * @param byte[]
	 * @return String
	 */
	private String byteArrayToHexString(byte[] in) {

		// Builds two uppercase hex digits per input byte, high nibble first; for example the bytes
		// 0x0A and 0xFF give "0AFF", and an empty array gives "".
		byte ch = 0x00;

		int i = 0;

		// Index n holds the hex digit for nibble value n, 0 through 15.
		String pseudo[] = {
				"0",
				"1",
				"2",
				"3",
				"4",
				"5",
				"6",
				"7",
				"8",
				"9",
				"A",
				"B",
				"C",
				"D",
				"E",
				"F"};

		// The capacity is exact because each byte always adds two characters.
		StringBuffer out = new StringBuffer(in.length * 2);

		// Walks the array once in order, so the digit order matches the byte order.
		while (i < in.length) {
			// Keeps only the top four bits, still in their high position.
			ch = (byte) (in[i] & 0xF0); // Strip off high nibble

			ch = (byte) (ch >>> 4); // shift the bits down

			// Java bytes are signed, so the shift works on a promoted int. For 0xFF the masked
			// value is -16 as a byte, and -16 >>> 4 gives 0x0FFFFFFF, which casts back to byte -1.
			// Masking turns that into 15, "F"; without the mask, pseudo[-1] would throw
			// ArrayIndexOutOfBoundsException.
			ch = (byte) (ch & 0x0F); // must do this is high order bit is on!

			out.append(pseudo[ch]); // convert the nibble to a String
			// Character

			ch = (byte) (in[i] & 0x0F); // Strip off low nibble

			// The low-nibble mask always yields 0..15, so it needs no shift or second mask; for
			// 0xAB the two appends give "A" then "B".
			out.append(pseudo[ch]); // convert the nibble to a String
			// Character

			i++;
		}

		// Converts the accumulated buffer into an immutable String for the caller.
		return new String(out);

	}

}
