/*
 * Builds a PNG tile URL of size 512 from the layer type, formatted date and z/x/y coordinates,
 * then passes it through ServerSetting.rewrite.
 */
package app.map

import app.network.ServerSetting

class RadarTiles {
    companion object {
        fun tileUrl(
            type: String,
            formattedDate: String,
            z: Int,
            x: Int,
            y: Int,
        ): String = ServerSetting.rewrite("https://tiles.example/tiles/v1/$type/$formattedDate/$z/$x/$y.png?api_key=YOUR_API_KEY&size=512")
    }
}
