/*
 * Yields entries by advancing two buffer slots per call and pairing each key slot with the value
 * slot after it.
 */
package collections.persistent

import app.checks.Checks

class MapEntryIterator<K, V> : BaseMapIterator<K, V, Map.Entry<K, V>>() {
    override fun next(): Map.Entry<K, V> {
        Checks.verify(hasNextKey())
        setIndex(index() + 2)
        return KeyValueEntry(
            buffer()[index() - 2] as K,
            buffer()[index() - 1] as V
        )
    }
}
