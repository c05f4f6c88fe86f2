/*
 * Supplies map tiles for one timestamp, which getTile picks by using the current zoom field as an
 * index into the timestamp list. Decoded tiles sit in an LRU cache shared by every instance. On a
 * miss, level 0 comes from TileSource, while deeper levels come from loadSplitTile. That method
 * downloads the parent tile, cuts it into four with splitBitmap and caches all four siblings,
 * holding a per-URL lock from lockMap so that one parent is fetched once. setZoom and
 * setTimestamps may run on other threads while loads are in progress.
 */
package app.map

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.util.Log
import androidx.collection.LruCache
import source.TileSource
import logging.logPrintStackTrace
import com.google.android.gms.maps.model.Tile
import com.google.android.gms.maps.model.TileProvider
import java.io.ByteArrayOutputStream
import java.net.HttpURLConnection
import java.net.URL
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicInteger
import kotlin.math.min

class CachingTileProvider(initialZoom: Int, timestamps: List<String>) : TileProvider {

    @Volatile
    private var zoom: Int = initialZoom
    @Volatile
    private var timestamps: List<String> = timestamps
    private val tileSource = TileSource("")
    private val activeRequests = AtomicInteger()

    companion object {
        // Capacity is 5 MiB counted in tile bytes; a tile with no data counts as 1.
        private val tileCache = object : LruCache<String, Tile>(5 * 1024 * 1024) {
            override fun sizeOf(key: String, value: Tile): Int {
                return value.data?.size ?: 1
            }
        }

        fun clearCache() {
            tileCache.evictAll()
        }

        private val lockMap = ConcurrentHashMap<String, Any>()
    }

    private fun splitBitmap(bs: ByteArray): List<Tile>? {
        var bitmap: Bitmap? = null
        return try {
            bitmap = BitmapFactory.decodeByteArray(bs, 0, bs.size) ?: return null
            // Quadrants are half the shorter side, so a 256x256 image gives 128, while a 1-pixel
            // image reuses its raw bytes for all four.
            val halfSize = min(bitmap.width, bitmap.height) / 2
            if (halfSize < 1) {
                val single = Tile(256, 256, bs)
                return listOf(single, single, single, single)
            }
            (0..3).map { i ->
                val quadrant = Bitmap.createBitmap(bitmap, (i and 1) * halfSize, (i shr 1) * halfSize, halfSize, halfSize)
                val bos = ByteArrayOutputStream()
                quadrant.compress(Bitmap.CompressFormat.PNG, 100, bos)
                quadrant.recycle()
                Tile(halfSize, halfSize, bos.toByteArray())
            }
        } catch (e: Throwable) {
            logPrintStackTrace(e)
            null
        } finally {
            bitmap?.recycle()
        }
    }

    private fun downloadBytes(url: String): ByteArray? {
        return try {
            val connection = (URL(url).openConnection() as HttpURLConnection).apply {
                connectTimeout = 10000
                readTimeout = 10000
            }
            try {
                if (connection.responseCode != HttpURLConnection.HTTP_OK) return null
                connection.inputStream.use { it.readBytes() }
            } finally {
                connection.disconnect()
            }
        } catch (e: Exception) {
            logPrintStackTrace(e)
            null
        }
    }

    // Tiles above zoom 0 are cut from a quarter of the parent tile one zoom level lower;
    // one lock per parent URL so concurrent requests download it only once.
    private fun loadSplitTile(timestamp: String, x: Int, y: Int, z: Int): Tile? {
        // The parent halves x and y, so tile (5, 6) at zoom 3 comes from (2, 3) at zoom 2.
        val url = RadarTiles.tileUrl(PrecipLayer.PRECIP.toString(), timestamp, z - 1, x shr 1, y shr 1)
        val fetchLock = lockMap.getOrPut(url) { Any() }
        try {
            synchronized(fetchLock) {
                // The cache is checked again under the lock because a thread that held the lock
                // first may already have cached this quadrant.
                tileCache.get("$timestamp-$x-$y-$z")?.let { return it }
                val bs = downloadBytes(url) ?: return null
                val quadrants = splitBitmap(bs) ?: return null
                for (q in 0 until 4) {
                    // Clearing bit 0 of x and y gives the top-left sibling, so for x=5, y=6 the
                    // quadrants are cached as (4,6), (5,6), (4,7) and (5,7).
                    tileCache.put("$timestamp-${q and 1 or (x and 1.inv())}-${q shr 1 or (y and 1.inv())}-$z", quadrants[q])
                }
                // For x=5, y=6 this selects index 1, the top-right quadrant.
                return quadrants[x and 1 or ((y and 1) shl 1)]
            }
        } finally {
            // The two-argument remove drops the entry only if it still maps to this lock object.
            lockMap.remove(url, fetchLock)
        }
    }

    override fun getTile(x: Int, y: Int, z: Int): Tile? {
        if (timestamps.isEmpty()) return TileProvider.NO_TILE
        val capturedZoom = zoom
        // An index past the end of timestamps gives NO_TILE, as a blank entry does.
        val timestamp = timestamps.getOrNull(capturedZoom) ?: return TileProvider.NO_TILE
        if (timestamp.isBlank()) return TileProvider.NO_TILE

        val key = "$timestamp-$x-$y-$z"
        val cached = tileCache.get(key)
        if (cached != null) {
            Log.d("CachingTileProvider", "Cache hit for $key")
            return cached
        }

        tileSource.setTimestamp(timestamp)
        activeRequests.incrementAndGet()
        val latestZoom: Int
        var loadedTile = try {
            val tile = if (z > 0) loadSplitTile(timestamp, x, y, z) else tileSource.getTile(x, y, z)
            if (tile != null) tileCache.put(key, tile)
            latestZoom = zoom
            tile
        } finally {
            // The counter is decremented even when loading throws, so it counts only in-flight
            // loads.
            activeRequests.decrementAndGet()
        }
        // If setZoom ran during the load, the tile stays cached but this request gets null.
        if (latestZoom != capturedZoom) return null
        return loadedTile
    }

    fun getActiveRequests(): AtomicInteger {
        return activeRequests
    }

    fun setZoom(value: Int) {
        zoom = value
    }

    fun setTimestamps(list: List<String>) {
        timestamps = list
    }

}
