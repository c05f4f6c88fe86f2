/*
 * Station2 record whose constructor sets identity and revision fields. The enabled flag is not a
 * constructor argument: it stays false until setEnabled is called.
 */
package model;

public class Station2 {
  private boolean enabled;
  private String serialNumber;
  private int deviceId;
  private int locationId;
  private String hardwareRevision;
  private String firmwareRevision;
  private String deviceType;

  public Station2(String serialNumber, int deviceId, int locationId, String hardwareRevision, String firmwareRevision, String deviceType) {
    this.serialNumber = serialNumber;
    this.deviceId = deviceId;
    this.locationId = locationId;
    this.hardwareRevision = hardwareRevision;
    this.firmwareRevision = firmwareRevision;
    this.deviceType = deviceType;
  }

  public void setEnabled(boolean enabled) {
    this.enabled = enabled;
  }
}
