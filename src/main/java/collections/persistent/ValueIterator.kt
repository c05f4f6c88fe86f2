package collections.persistent

import app.checks.Checks

/**
 * Returns just the value slot of each pair, advancing two buffer slots per call.
 */
class ValueIterator<K, V> : BaseMapIterator<K, V, V>() {
    override fun next(): V {
        Checks.verify(hasNextKey())
        setIndex(index() + 2)
        return buffer()[index() - 1] as V
    }
}
