import _dasPackage.DeviceInfo;
import _dasPackage.dasServer;

import java.util.Vector;

import org.omg.CORBA.StringHolder;

/* 
 *    LongTask.java - To execute a long-running task.
 * 
 */

public class LongTask {

  private int lengthOfTask;
  private volatile int current = 0;
  private dasServer vRef = null;
  private Vector vDiagDevices = null;
  private Vector vStatus = new Vector();
  private int index = 0;

  LongTask(dasServer vRef, Vector vDiagDevices, int index){
    this.vRef = vRef;
    this.vDiagDevices = vDiagDevices;
    // index = 0 --> go delete devices
    // otherwise --> go test devices
    this.index = index;
    // Fixed when the task is created.
    lengthOfTask = vDiagDevices.size();
  }

  /* Starts the long-running task on a worker thread.
   */
  void go(){

    current = 0;
    // A new Vector, so a caller holding the previous one keeps the earlier results.
    vStatus = new Vector();
    final SwingWorker worker = new SwingWorker() {
        public Object construct() {
          // All the work runs inside the ActualTask constructor.
          return new ActualTask();
        }
    };
    worker.start();
  }

  /* Return the length of the task */
  int getLengthOfTask(){
    return lengthOfTask;
  }

  /* Return the number of devices processed so far */
  int getCurrent(){
    return current;
  }

  /* Return the Vector that contains the device status to display */
  Vector getStatusVector(){
    return vStatus;
  }

  synchronized void stop(){
    // The loop exits before the next device, but a device already in progress still finishes.
    current = lengthOfTask;
  }

  boolean done(){
    if (current >= lengthOfTask) {
      return true;
    }else {
      return false;
    }
  }

  /* Processes each device in turn and records its resulting status.
   */
  class ActualTask{

    ActualTask(){

      StringHolder error = new StringHolder();
      StringHolder alrModifyList = new StringHolder();
      Vector vTemp = new Vector();

      // current is re-read on every pass, so stop() takes effect between devices; the device is
      // fetched with the value just checked, which a stop() in between can't move.
      int next;
      while ((next = current) < lengthOfTask) {
         DeviceInfo thisDevice = (DeviceInfo)vDiagDevices.get(next);
         String thisName = thisDevice.device_id;
         String thisPgoid = thisDevice.pgo_id;

         String thisProdLabel = vRef.getDeviceProductNumLabel(thisPgoid);
         String deviceProdValue = "";

         int deviceStatus = 0;
         String deviceStatusString;

         if (index == 0) {
           // 0 means the device was removed; any other result leaves it shown as ON.
           deviceStatus = vRef.deleteDevice(thisName, error);
           if (deviceStatus == 0) {
             deviceStatusString = "REMOVED";
           }else{
             deviceStatusString = "ON";
           }
         }else{
           deviceStatus = vRef.performDeviceTesting(thisName, thisPgoid,
                                                    alrModifyList,error);
           if (deviceStatus == 0) {
             deviceStatusString = "ON";
           }else{
             deviceStatusString = "OFF";
           }
         }

         // Each status row is {product label, device id, status text}.
         vTemp = new Vector();
         vTemp.addElement(thisProdLabel);
         vTemp.addElement(thisName);
         vTemp.addElement(deviceStatusString);
         vStatus.addElement(vTemp);

         synchronized (LongTask.this) { current++; }   // so a stop() meanwhile is not lost
         // If stop() ran during this device, the increment would pass lengthOfTask. Clamping keeps
         // getCurrent no higher than getLengthOfTask.
         if (current > lengthOfTask) {
           current = lengthOfTask;
         }
      }
    }
  }
}
