package app.http

import java.io.IOException

enum class Protocol private constructor(private val value: String) {
    HTTP_1_0("http/1.0"),
    HTTP_1_1("http/1.1"),
    SPDY_3("spdy/3.1"),
    HTTP_2("h2"),
    H2_PRIOR_KNOWLEDGE("h2_prior_knowledge"),
    QUIC("quic");

    /**
     * Returns the string used to identify this protocol. This is `"http/1.1"`, `"h2"` and
     * `"quic"` for the respective protocols.
     */
    override fun toString() = value

    companion object {
        /**
         * Returns the protocol identified by `protocol`.
         */
        @Throws(IOException::class)
        fun parse(protocol: String): Protocol {
            // Matching is exact and case-sensitive on the same identifier toString returns, so
            // parse(p.toString()) gives back p. Any other string throws IOException.
            return when (protocol) {
                HTTP_1_0.value -> HTTP_1_0
                HTTP_1_1.value -> HTTP_1_1
                H2_PRIOR_KNOWLEDGE.value -> H2_PRIOR_KNOWLEDGE
                HTTP_2.value -> HTTP_2
                SPDY_3.value -> SPDY_3
                QUIC.value -> QUIC
                else -> throw IOException("Unexpected protocol: $protocol")
            }
        }
    }
}
