package app.user

import app.database.DatabaseConnector
import app.station.model.DeviceStatus

/** The signed-in user's account on the server. */
class UserRepository(private val connector: DatabaseConnector) {

    /** Deletes the account of the user with this id; the server's status comes back. */
    suspend fun deleteAccount(userId: String): DeviceStatus = connector.deleteUser(userId)
}
