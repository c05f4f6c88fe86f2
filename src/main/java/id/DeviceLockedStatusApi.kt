/*
 * Retrofit endpoint that fetches a device's locked status by serial number; a null serial leaves
 * the query parameter out.
 */
package id

import com.braravio.weatherstationsdk.sdk.model.device.DeviceLockedStatus

import retrofit2.http.GET
import retrofit2.http.Query

interface DeviceLockedStatusApi {

    @GET("device_locked_status")
    suspend fun getDeviceLockedStatus(@Query("serial_number") serialNumber: String?): DeviceLockedStatus
}
