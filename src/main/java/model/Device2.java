/*
 * Mutable bean for one device, filled field by field through setters; StationDeserializer builds
 * one per non-empty entry of the devices array and sets every field except networkData. The
 * network data list starts empty rather than null, so callers can iterate it on any instance that
 * was never given one.
 */
package model;

import com.braravio.weatherstationsdk.sdk.forecast.model.NetworkData;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class Device2 {
  private String serialNumber;
  private String hardwareRevision;
  private String firmwareRevision;
  private String deviceType;
  private boolean showPrecipFinal;
  private int deviceId;
  private int locationId;
  private double agl;
  private String name;
  private String environment;
  private String wifiNetworkName;
  /**
   * Starts as a shared empty list; setNetworkData replaces the reference with the caller's list
   * rather than copying it.
   */
  private List<NetworkData> networkData = Collections.emptyList();
	public static int UNSET = -1;

  public double getAgl() {
    return agl;
  }

  public int getDeviceId() {
    return deviceId;
  }

  public String getDeviceType() {
    return deviceType;
  }

  public String getEnvironment() {
    return environment;
  }

  public String getFirmwareRevision() {
    return firmwareRevision;
  }

  public String getHardwareRevision() {
    return hardwareRevision;
  }

  public int getLocationId() {
    return locationId;
  }

  public String getName() {
    return name;
  }

  /**
   * Combines every field except networkData, in a fixed order; primitives such as deviceId, agl
   * and showPrecipFinal are boxed into the array, so two devices with the same scalar and string
   * values hash alike whatever their network data.
   */
  @Override
  public int hashCode() {
    return Arrays.hashCode(new Object[]{this.deviceId, this.locationId, this.agl, this.serialNumber, this.name, this.wifiNetworkName, this.deviceType,
	    this.environment, this.hardwareRevision, this.firmwareRevision, this.showPrecipFinal});
  }

  public List<NetworkData> getNetworkData() {
    return networkData;
  }

  public String getSerialNumber() {
    return serialNumber;
  }

  public String getWifiNetworkName() {
    return wifiNetworkName;
  }

  public boolean isShowPrecipFinal() {
    return showPrecipFinal;
  }

  public void setAgl(double agl) {
    this.agl = agl;
  }

  public void setDeviceId(int deviceId) {
    this.deviceId = deviceId;
  }

  public void setDeviceType(String deviceType) {
    this.deviceType = deviceType;
  }

  public void setEnvironment(String environment) {
    this.environment = environment;
  }

  public void setFirmwareRevision(String firmwareRevision) {
    this.firmwareRevision = firmwareRevision;
  }

  public void setHardwareRevision(String hardwareRevision) {
    this.hardwareRevision = hardwareRevision;
  }

  public void setLocationId(int locationId) {
    this.locationId = locationId;
  }

  public void setName(String name) {
    this.name = name;
  }

  public void setNetworkData(List<NetworkData> networkData) {
    this.networkData = networkData;
  }

  public void setSerialNumber(String serialNumber) {
    this.serialNumber = serialNumber;
  }

  public void setShowPrecipFinal(boolean showPrecipFinal) {
    this.showPrecipFinal = showPrecipFinal;
  }

  public void setWifiNetworkName(String wifiNetworkName) {
    this.wifiNetworkName = wifiNetworkName;
  }
  
}
