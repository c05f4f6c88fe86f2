/*
 * Named site with optional coordinates and a list of Station2 devices that grows through
 * addDevice. The list is created with the object, so addDevice works right after construction.
 */
package model;

import java.util.ArrayList;
import java.util.List;

public class Site {
	
	private String name;
	private Double latitude;
	private Double longitude;
	private List<Station2> devices = new ArrayList<>();
	
	public void addDevice(Station2 device) {
		devices.add(device);
	}

	public Double getLatitude() {
		return latitude;
	}

	public Double getLongitude() {
		return longitude;
	}

	public String getName() {
		return name;
	}

	public void setLatitude(Double latitude) {
		this.latitude = latitude;
	}

	public void setLongitude(Double longitude) {
		this.longitude = longitude;
	}

	public void setName(String name) {
		this.name = name;
	}
	
	
	
}
