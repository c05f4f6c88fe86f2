package service

import app.station.model.DeviceStatus
import messages.CellularStatusMessage
import retrofit2.http.Body
import retrofit2.http.POST
import retrofit2.http.Path

/** REST service that takes a hub's cellular status. */
interface CellService {
    @POST("cell_status/{device_id}")
    suspend fun postStatus(@Path("device_id") hubId: Int, @Body status: CellularStatusMessage): DeviceStatus
}
