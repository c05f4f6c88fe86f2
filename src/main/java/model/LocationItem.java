/*
 * Bean for one entry of a location's item list, linking an item string to a location, a device and
 * a sort key; StationDeserializer fills it through the no-arg constructor and setters, using -1
 * for absent numbers.
 */
package model;

public class LocationItem implements Comparable<LocationItem>{
  private int deviceId;
  private int locationId;
  private int locationItemId;
  private String item;
  private int sort;

  public LocationItem() {
  }

  /**
   * Orders by sort descending: with this.sort = 1 and o.sort = 3 the result is 2, so this item
   * goes after o and higher sort values come first.
   */
  @Override
  public int compareTo(LocationItem o) {
    return o.getSort() - this.sort;
  }

  public int getDeviceId() {
    return deviceId;
  }

  public String getItem() {
    return item;
  }

  public int getLocationId() {
    return locationId;
  }

  public int getLocationItemId() {
    return locationItemId;
  }

  public int getSort() {
    return sort;
  }

  public void setDeviceId(int deviceId) {
    this.deviceId = deviceId;
  }

  public void setItem(String item) {
    this.item = item;
  }

  public void setLocationId(int locationId) {
    this.locationId = locationId;
  }

  public void setLocationItemId(int locationItemId) {
    this.locationItemId = locationItemId;
  }

  public void setSort(int sort) {
    this.sort = sort;
  }

  public LocationItem(int deviceId, int locationId, int locationItemId,
      String item, int sort) {
    this.deviceId = deviceId;
    this.locationId = locationId;
    this.locationItemId = locationItemId;
    this.item = item;
    this.sort = sort;
  }
}
