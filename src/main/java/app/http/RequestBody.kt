/*
 * Defines a request payload by its media type, an optional length and a writeTo method that
 * streams it into an Okio sink. The companion factories wrap a ByteString or a slice of a byte
 * array in anonymous subclasses. Each subclass reports a length that matches exactly the bytes it
 * writes.
 */
package app.http

import okhttp3.MediaType
import okhttp3.internal.Util.checkOffsetAndCount
import okio.BufferedSink
import okio.ByteString

abstract class RequestBody {

    companion object {

        @JvmStatic
        fun createFromByteString(
            contentType: MediaType?,
            content: ByteString
        ): RequestBody = content.toRequestBody(contentType)

        /**
         * Sends the whole array, with offset 0 and byteCount equal to its size.
         */
        @JvmStatic
        fun createFromBytes(
            contentType: MediaType?,
            content: ByteArray
        ): RequestBody = createFromBytesRange(contentType, content)

        /**
         * JvmOverloads lets Java callers omit offset and byteCount, which then default to the
         * whole array.
         */
        @JvmStatic
        @JvmOverloads
        fun createFromBytesRange(
            contentType: MediaType?,
            content: ByteArray,
            offset: Int = 0,
            byteCount: Int = content.size
        ): RequestBody = content.toRequestBodyRange(contentType, offset, byteCount)

        fun ByteString.toRequestBody(contentType: MediaType?): RequestBody {
            return object : RequestBody() {
                override fun getContentType(): MediaType? {
                    return contentType
                }

                override fun getContentLength(): Long {
                    return size().toLong()
                }

                override fun writeTo(sink: BufferedSink) {
                    sink.write(this@toRequestBody)
                }
            }
        }

        fun ByteArray.toRequestBodyRange(
            contentType: MediaType? = null,
            offset: Int = 0,
            byteCount: Int = this.size
        ): RequestBody {
            // Rejects ranges outside the array before any body is created; for a 10-byte array,
            // offset 4 with byteCount 6 passes, while byteCount 7 throws.
            checkOffsetAndCount(size.toLong(), offset.toLong(), byteCount.toLong())
            return object : RequestBody() {
                override fun getContentType(): MediaType? {
                    return contentType
                }

                override fun getContentLength(): Long {
                    // Reports only the slice length, not the array size, so it stays equal to what
                    // writeTo sends.
                    return byteCount.toLong()
                }

                override fun writeTo(sink: BufferedSink) {
                    sink.write(this@toRequestBodyRange, offset, byteCount)
                }
            }
        }

    }

    abstract fun getContentType(): MediaType?

    open fun getContentLength(): Long = -1L

    abstract fun writeTo(sink: BufferedSink)

    open fun isOneShot(): Boolean = false

    open fun isDuplex(): Boolean = false

}
