/*
 * Holds a location's metadata: names, id, coordinates, elevation, sharing flags and a local-mode
 * flag, with sharing and local mode kept as integer 1 or 0. StationDeserializer builds it with the
 * eleven-argument constructor and then sets the timezone separately, since the constructor does
 * not take one. Public coordinates are Double so that absence stays null.
 */
package model;

import java.util.Arrays;

public class StationInfo {
  private String name;
  private int locationId;
  /**
   * Defaults to an empty string, so getTimezone returns "" rather than null when the JSON had no
   * timezone.
   */
  private String timezone = "";
  /**
   * Set to 1 when sharing is enabled and 0 otherwise, per StationDeserializer.
   */
  private int shareWithWf;
  private int shareWithWu;
  private double latitude;
  private double longitude;
  private double elevation;
  /**
   * 1 when is_local_mode was true, else 0; there is no setter, so only the constructor sets it.
   */
  private int localMode;
  private Double publicLatitude;
  private Double publicLongitude;
  private String publicName;
  /**
   * Starts null and has no accessor among the members here.
   */
  private Integer sensorCode = null;
	public static int UNSET = -1;

  public StationInfo() {
  }

  public double getElevation() {
    return elevation;
  }

  public double getLatitude() {
    return latitude;
  }

  public int getLocationId() {
    return locationId;
  }

  public double getLongitude() {
    return longitude;
  }

  public String getName() {
    return name;
  }

  public Double getPublicLatitude() {
    return publicLatitude;
  }

  public Double getPublicLongitude() {
    return publicLongitude;
  }

  public String getPublicName() {
    return publicName;
  }

  public String getTimezone() {
    return timezone;
  }

  public int getLocalMode() {
    return localMode;
  }

  public void setElevation(double elevation) {
    this.elevation = elevation;
  }

  public void setLocationId(int locationId) {
    this.locationId = locationId;
  }

  public void setLatitude(double latitude) {
    this.latitude = latitude;
  }

  public void setLongitude(double longitude) {
    this.longitude = longitude;
  }

  public void setName(String name) {
    this.name = name;
  }

  public void setPublicLatitude(Double publicLatitude) {
    this.publicLatitude = publicLatitude;
  }

  public void setPublicLongitude(Double publicLongitude) {
    this.publicLongitude = publicLongitude;
  }

  public void setPublicName(String publicName) {
    this.publicName = publicName;
  }

  public void setShareWithWf(int shareWithWf) {
    this.shareWithWf = shareWithWf;
  }

  public void setShareWithWu(int shareWithWu) {
    this.shareWithWu = shareWithWu;
  }

  public void setTimezone(String timezone) {
    this.timezone = timezone;
  }

  public int getShareWithWf() {
    return shareWithWf;
  }

  public int getShareWithWu() {
    return shareWithWu;
  }

  /**
   * Covers the names, id, flags, coordinates, elevation and local mode, but not timezone or
   * sensorCode, so two stations that differ only in timezone hash alike.
   */
  @Override
  public int hashCode() {
    return Arrays.hashCode(new Object[]{this.name, this.locationId, this.shareWithWf, this.shareWithWu,
	    this.latitude, this.longitude, this.elevation, this.localMode,
	    this.publicLatitude, this.publicLongitude, this.publicName});
  }

    /**
     * Parameters are not in field order: publicName comes second and isLocalMode fills localMode;
     * timezone keeps its "" default and sensorCode stays null.
     */
    public StationInfo(String name, String publicName, int locationId, int shareWithWf, int shareWithWu, double lat, double lng, Double publicLat, Double publicLng, double elevation, int isLocalMode) {
        this.name = name;
        this.locationId = locationId;
        this.shareWithWf = shareWithWf;
        this.shareWithWu = shareWithWu;
        this.latitude = lat;
        this.longitude = lng;
        this.elevation = elevation;
        this.localMode = isLocalMode;
        this.publicLatitude = publicLat;
        this.publicLongitude = publicLng;
        this.publicName = publicName;
    }
}
