package ble;

/**
 * The latest value one sensor reported over Bluetooth, kept per device serial number.
 */
public class SensorValue {
   private final String serial;
   private final float value;

   public SensorValue(String serial, float value) {
      this.serial = serial;
      this.value = value;
   }

   public String getSerial() {
      return serial;
   }

   public float getValue() {
      return value;
   }
}
