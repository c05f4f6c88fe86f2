/*
 * Container for one deserialized location: its StationInfo, devices and location items.
 * StationDeserializer fills all three through setters; fields stay null until set, and getters
 * return the stored lists without copying.
 */
package model;

import java.util.List;

public class StationPayload {
  private StationInfo station;
  private List<Device2> devices;
  private List<LocationItem> locationItems;

  public StationInfo getStation() {
    return station;
  }

  public List<Device2> getDevices() {
    return devices;
  }

  public List<LocationItem> getLocationItems() {
    return locationItems;
  }

  public void setStation(StationInfo station) {
    this.station = station;
  }

  public void setDevices(List<Device2> devices) {
    this.devices = devices;
  }

  public void setLocationItems(List<LocationItem> locationItems) {
    this.locationItems = locationItems;
  }
}
