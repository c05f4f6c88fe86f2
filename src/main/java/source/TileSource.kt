package source

import app.map.PrecipLayer
import app.map.RadarTiles
import com.google.android.gms.maps.model.UrlTileProvider
import java.net.URL

/**
 * Serves whole radar tiles of one frame, straight from the tile host. The frame is the timestamp
 * given at construction or by the last setTimestamp.
 */
class TileSource(@Volatile private var timestamp: String) : UrlTileProvider(512, 512) {

    fun setTimestamp(value: String) {
        timestamp = value
    }

    override fun getTileUrl(x: Int, y: Int, zoom: Int): URL =
        URL(RadarTiles.tileUrl(PrecipLayer.PRECIP.toString(), timestamp, zoom, x, y))
}
