/*
 * Steps two buffer slots per call and wraps each key and value in an entry that also keeps the
 * given map node.
 */
package collections.persistent

import app.checks.Checks

class MutableMapEntryIterator<K, V>(
    private val map: MapNode<K, V>
) : BaseMapIterator<K, V, Map.Entry<K, V>>() {
    override fun next(): Map.Entry<K, V> {
        Checks.verify(hasNextKey())
        setIndex(index() + 2)
        return OwnedKeyValueEntry(map, buffer()[index() - 2] as K, buffer()[index() - 1] as V)
    }
}
