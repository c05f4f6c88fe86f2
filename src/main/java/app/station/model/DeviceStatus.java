/*
 * Gson-mapped holder for a response's numeric status_code.
 */
package app.station.model;

import com.google.gson.annotations.SerializedName;

public class DeviceStatus {

    @SerializedName("status_code") public int statusCode;

}
