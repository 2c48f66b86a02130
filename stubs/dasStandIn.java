/*
 * dasStandIn.java - STAND-IN for the Data Acquisition Server (DAS).
 *
 * The real DAS can't be had here. This small program serves the same IDL
 * (src/main/idl/dasServer.idl) from memory: it starts a CORBA naming service
 * on port 1700 of this machine and binds its servant there as "dasSrvr".
 * Its only starting data are the device types below and the meter's ids;
 * everything else is what the console sends it.
 */
import _dasPackage.DeviceInfo;
import _dasPackage.DeviceInfoHolder;
import _dasPackage.DeviceInfoSequenceHolder;
import _dasPackage.MeterInfo;
import _dasPackage.MeterInfoHolder;
import _dasPackage._dasServerImplBase;

import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.Properties;

import org.omg.CORBA.ORB;
import org.omg.CORBA.StringHolder;
import org.omg.CosNaming.NameComponent;
import org.omg.CosNaming.NamingContext;
import org.omg.CosNaming.NamingContextHelper;

import com.sun.corba.ee.impl.naming.cosnaming.TransientNameService;

public class dasStandIn extends _dasServerImplBase {

    String cvsid = "@(#) $Header$";

    public static final String PORT = "1700";

    // pgo id, product number, product number label, connection protocol, active
    static final String [][] DEVICE_TYPES = {
        { "SD100", "SD-100", "Storage Device", "HTTP", "true"  },
        { "PL200", "PL-200", "Proliant",       "SNMP", "true"  },
        { "OLD10", "OL-010", "Old Meter",      "HTTP", "false" },
    };

    // key device_id, value DeviceInfo, in the order they were added
    LinkedHashMap devices = new LinkedHashMap();
    MeterInfo meter = new MeterInfo("MTR-0001", "HW-0001", "6.0", "", "", "", "", "", "", "", "",
                                    "", "", 0, "", "", "", "", "", 0, "", "", "", "", "");

    //--------------------------------------------------------------
    // starts the naming service on port 1700 and binds the servant
    //--------------------------------------------------------------
    public static ORB start() throws Exception {
        Properties props = new Properties();
        props.put("com.sun.corba.ee.ORBServerPort", PORT);
        ORB orb = ORB.init(new String[0], props);
        new TransientNameService((com.sun.corba.ee.spi.orb.ORB)orb);

        dasStandIn servant = new dasStandIn();
        orb.connect(servant);
        NamingContext ncRef = NamingContextHelper.narrow(orb.resolve_initial_references("NameService"));
        ncRef.rebind(new NameComponent[] { new NameComponent("dasSrvr", "") }, servant);
        return orb;
    }

    public static void main(String[] args) throws Exception {
        ORB orb = start();
        System.out.println("dasStandIn: stand-in DAS bound as dasSrvr, naming service on port " + PORT);
        orb.run();
    }

    String [] deviceType(String pgo_id) {
        for (int i=0; i < DEVICE_TYPES.length; i++) {
            if (DEVICE_TYPES[i][0].equals(pgo_id))
                return DEVICE_TYPES[i];
        }
        return new String[] { pgo_id, "", "", "", "false" };
    }

    static DeviceInfo copy(DeviceInfo d) {
        return new DeviceInfo(d.device_id, d.pgo_id, d.product_number, d.device_folder,
                              d.device_description, d.version, d.state, d.polling_rate,
                              d.polling_since, d.total_polls, d.bad_polls,
                              (String [])d.device_contact_emails.clone());
    }

    static MeterInfo copy(MeterInfo m) {
        return new MeterInfo(m.meter_id, m.hardware_id, m.version, m.host_name, m.domain_name,
                             m.ip_address, m.netmask, m.gateway_ip, m.primary_dns_ip,
                             m.secondary_dns_ip, m.tertiary_dns_ip, m.time_server_ip,
                             m.http_proxy_url, m.http_proxy_port, m.http_proxy_login,
                             m.http_proxy_passwd, m.meter_contact_email, m.dest_url,
                             m.human_meter_reader_flag, m.transportor_protocol, m.smtp_address,
                             m.smtp_subject, m.smtp_host, m.smtp_mx_domain, m.smtp_sender);
    }

    // 0 when the device is known, else 1 with the reason in error
    int known(String device_id, StringHolder error) {
        boolean known = devices.containsKey(device_id);
        error.value = known ? "" : "No device " + device_id;
        return known ? 0 : 1;
    }

    public int status() {
        return 0;
    }

    public synchronized String ping() {
        return "dasStandIn: stand-in Data Acquisition Server, " + devices.size() + " devices";
    }

    public String [] getDeviceTypes() {
        String [] types = new String[DEVICE_TYPES.length];
        for (int i=0; i < types.length; i++)
            types[i] = DEVICE_TYPES[i][0];
        return types;
    }

    public boolean isActiveDevice(String pgo_id) {
        return Boolean.parseBoolean(deviceType(pgo_id)[4]);
    }

    public String getDeviceProductNum(String pgo_id) {
        return deviceType(pgo_id)[1];
    }

    public String getDeviceProductNumLabel(String pgo_id) {
        return deviceType(pgo_id)[2];
    }

    public String getConnectionProtocol(String pgo_id) {
        return deviceType(pgo_id)[3];
    }

    public synchronized int getAllDevicesInfo(DeviceInfoSequenceHolder devicesHolder, StringHolder error) {
        devicesHolder.value = (DeviceInfo [])devices.values().toArray(new DeviceInfo[0]);
        for (int i=0; i < devicesHolder.value.length; i++)
            devicesHolder.value[i] = copy(devicesHolder.value[i]);
        error.value = "";
        return 0;
    }

    public synchronized int getDeviceInfo(String device_id, DeviceInfoHolder device, StringHolder error) {
        device.value = new DeviceInfo(device_id, "", "", "", "", "", 0, 0, "", 0, 0, new String[0]);
        if (known(device_id, error) != 0)
            return 1;
        device.value = copy((DeviceInfo)devices.get(device_id));
        return 0;
    }

    public synchronized int addDevice(DeviceInfo device, StringHolder error) {
        error.value = "";
        if (devices.containsKey(device.device_id))
            error.value = "Device " + device.device_id + " already exists";
        else if (!isActiveDevice(device.pgo_id))
            error.value = "Device type " + device.pgo_id + " is unknown or not active";
        else if (device.device_id.replaceFirst("^[A-Za-z]+:/*", "").length() < 1)
            error.value = "Device ID " + device.device_id + " names no device after its protocol";
        else
            devices.put(device.device_id, copy(device));
        return error.value.length() > 0 ? 1 : 0;
    }

    public synchronized int updateDevice(DeviceInfo device, StringHolder error) {
        if (known(device.device_id, error) != 0)
            return 1;
        devices.put(device.device_id, copy(device));
        return 0;
    }

    public synchronized int deleteDevice(String device_id, StringHolder error) {
        if (known(device_id, error) != 0)
            return 1;
        devices.remove(device_id);
        return 0;
    }

    public synchronized int performDeviceTesting(String device_id, String pgo_id,
                                                 StringHolder alr_modify_list, StringHolder error) {
        alr_modify_list.value = "";
        if (known(device_id, error) != 0)
            return 1;
        ((DeviceInfo)devices.get(device_id)).state = 1;   // on
        return 0;
    }

    public synchronized int getMeterInfo(MeterInfoHolder meterHolder, StringHolder error) {
        meterHolder.value = copy(meter);
        error.value = "";
        return 0;
    }

    // the proxy password comes base64-encoded and is kept plain
    public synchronized int setMeterInfo(MeterInfo newMeter, StringHolder error) {
        error.value = "";
        try {
            MeterInfo stored = copy(newMeter);
            stored.http_proxy_passwd = new String(Base64.getMimeDecoder().decode(newMeter.http_proxy_passwd));
            meter = stored;
            return 0;
        } catch (IllegalArgumentException e) {
            error.value = "Proxy password is not base64: " + e.getMessage();
            return 1;
        }
    }
}
