/*
 * Brings a signed-in user's local state in line with the server through initializeUser, which runs
 * each step in a fixed order. Each step wraps an AuthSession or FirebaseAuth callback in
 * suspendCoroutine, so the caller stays suspended until that callback fires. The sync and
 * cache-clear steps resume normally on error, while the other steps pass failures on as
 * exceptions. The final step wipes StationManager and refills it with the fetched locations.
 */
package com.braravio.smartweather.presentation.setup

import android.content.Context
import callback.ResultCallback
import com.google.firebase.auth.FirebaseAuth
import id.UnitPreferences
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlin.coroutines.suspendCoroutine
import model.StationPayload
import app.network.PushTokenManager
import app.station.manager.AuthSession
import app.station.manager.StationManager

class AccountUtils(private val context: Context) {
  companion object {
    suspend fun fetchIdToken() {
      // Resumes from the success or failure listener, or at once when no user is signed in; a
      // missing token in the result is stored as empty text.
      return suspendCoroutine { cont ->
        FirebaseAuth.getInstance().currentUser?.getIdToken(false)
          ?.addOnSuccessListener { result ->
            val idToken : String = result.token ?: ""
            PushTokenManager.getInstance().setToken(idToken)
            cont.resume(Unit)
          }?.addOnFailureListener { exception ->
            cont.resumeWithException(exception)
          } ?: cont.resume(Unit)
      }
    }
  }

  /**
   * Requests a hub using the unit preferences loaded from the context. Any result other than 0
   * fails with a bare Exception, so a result of 3 or null ends initializeUser before locations are
   * fetched.
   */
  private suspend fun requestHubSetup() {
    return suspendCoroutine { cont ->
      val unitPreferences = UnitPreferences(context)
      unitPreferences.load()
      AuthSession.getInstance().requestHub(context, false,
          unitPreferences.values,
          object : ResultCallback<Int> {
        override fun onSuccess(result: Int?) {
          if (result == null || result != 0) {
            cont.resumeWithException(Exception())
          } else {
            cont.resume(Unit)
          }
        }

        override fun onError(e: Exception) {
          cont.resumeWithException(e)
        }

      })
    }
  }

  /**
   * Passes the callback's list through unchanged, so a null result reaches initializeUser, which
   * then leaves stored locations untouched.
   */
  private suspend fun fetchLocations(): List<StationPayload>? {
    return suspendCoroutine { cont ->
      AuthSession.getInstance().getLocations(context,
        object : ResultCallback<List<StationPayload>> {
          override fun onSuccess(result: List<StationPayload>?) {
            cont.resume(result)
          }

          override fun onError(e: Exception) {
            cont.resumeWithException(e)
          }

        })
    }
  }

  /**
   * A null session sends initializeUser to requestHubSetup, and a non-null one is loaded instead.
   */
  private suspend fun fetchCurrentSession(): UnitPreferences? {
    return suspendCoroutine { cont ->
      AuthSession.getInstance().getSession(context,
        object : ResultCallback<UnitPreferences> {
          override fun onSuccess(result: UnitPreferences?) {
            cont.resume(result)
          }

          override fun onError(e: Exception) {
            cont.resumeWithException(e)
          }

        })
    }
  }

  /**
   * Calls clearAllData first so only the fetched locations remain. For each location it saves the
   * station first, then uploads every device, then saves every location item.
   */
  private fun storeLocations(locations: List<StationPayload>) {
    StationManager.getInstance(context).clearAllData()
    locations.forEach {
      StationManager.getInstance(context).saveLocation(it.station)
      it.devices.forEach { device ->
        StationManager.getInstance(context).uploadDevice(true,
            AuthSession.getInstance().userId, device,
            null)
      }
      it.locationItems.forEach { locationItem ->
        // A sort of -1 falls back to the item type's id
        val sort = if (locationItem.sort == -1) {
          StationManager.getItemTypeId(locationItem.item)
        } else {
          locationItem.sort
        }
        // For example, an item with sort 2 is saved with 2, while one with sort -1 is saved with
        // getItemTypeId of its item.
        StationManager.getInstance(context)
            .saveLocationItem(
              locationItem.locationItemId,
              locationItem.locationId,
              locationItem.deviceId,
              locationItem.item, sort)
      }
    }
  }

  /**
   * Both callbacks resume without error, so a failed sync never stops initializeUser.
   */
  private suspend fun syncDevices() {
    return suspendCoroutine { cont ->
      AuthSession.getInstance().syncDevices(context, true, false,
          object : ResultCallback<Int> {
        override fun onError(exception: Exception) {
          // Result is ignored
          cont.resume(Unit)
        }

        override fun onSuccess(code: Int?) {
          // Result is ignored
          cont.resume(Unit)
        }
      })

    }
  }

  /**
   * As with syncDevices, an error here is swallowed and the setup goes on to fetch locations.
   */
  private suspend fun clearDeviceCache() {
    return suspendCoroutine {cont ->
      AuthSession.getInstance().clearDevices(context, object : ResultCallback<Int> {
        override fun onError(exception: Exception) {
          // Result is ignored
          cont.resume(Unit)
        }

        override fun onSuccess(code: Int?) {
          // Result is ignored
          cont.resume(Unit)
        }
      })
    }
  }

  // Sets up the signed-in user's session, devices and locations
  suspend fun initializeUser() {

    // An exception from any step propagates out of initializeUser and leaves the later steps
    // unrun.
    fetchIdToken()
    syncDevices()
    var session = fetchCurrentSession()
    if (session != null) {
      session.load()
    } else {
      requestHubSetup()
    }
    clearDeviceCache()
    val locations = fetchLocations()
    if (locations != null) {
      storeLocations(locations)
    }

  }
}
