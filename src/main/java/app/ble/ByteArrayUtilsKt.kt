/*
 * Reads text and little-endian integers at fixed offsets within raw byte arrays.
 */
package app.ble

fun ByteArray.readNonZeroString(offset: Int, length: Int): String {
    val slice = copyOfRange(offset, offset + length)
    // Every zero byte in the range is dropped, not only trailing ones.
    return String(slice.filter { it != 0.toByte() }.toByteArray(), Charsets.UTF_8)
}

/**
 * The bytes 01 02 00 00 give 513.
 */
fun ByteArray.readLittleEndianInt(offset: Int): Int {
    return ((this[offset].toUInt() and 0xFFu) or
            ((this[offset + 1].toUInt() and 0xFFu) shl 8) or
            ((this[offset + 2].toUInt() and 0xFFu) shl 16) or
            ((this[offset + 3].toUInt() and 0xFFu) shl 24)).toInt()
}
