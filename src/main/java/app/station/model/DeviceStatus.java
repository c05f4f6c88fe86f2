package app.station.model;

import w4.c_2;

/**
 * Status held by StationInfo. statusCode is 0 if it was never set.
 */
public class DeviceStatus {

    @c_2("status_code") public int statusCode;

}
