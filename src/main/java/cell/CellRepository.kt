package cell

import service.CellService
import messages.CellularStatusMessage
import app.station.model.DeviceStatus
import logging.Logger2
import android.util.Log
import java.util.concurrent.CancellationException

/** Forwards a hub-side [CellularStatusMessage] snapshot to the [CellService]. */
class CellRepository(private val cellService: CellService) {

    /** Best-effort post of [status] for [hubId]; returns the service's [DeviceStatus] or null on failure. */
    suspend fun postCellStatus(hubId: Int, status: CellularStatusMessage): DeviceStatus? {
        Log.d("cell_status", "sending cell_status for hub $hubId")
        // Other exceptions are logged and become null, so callers must handle a missing
        // DeviceStatus. Cancellation is rethrown so the enclosing coroutine still stops.
        return try {
            cellService.postStatus(hubId, status)
        } catch (e: CancellationException) {
            throw e // cancellation is not treated as a failure
        } catch (e: Exception) {
            Logger2.error(e, "CellRepository.postCellStatus failed")
            null
        }
    }
}
