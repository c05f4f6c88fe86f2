package app.database

import app.station.model.DeviceStatus
import retrofit2.http.DELETE
import retrofit2.http.Query

/** REST service of the user's account on the server. */
interface DatabaseConnector {
    @DELETE("user")
    suspend fun deleteUser(@Query("user_id") userId: String): DeviceStatus
}
