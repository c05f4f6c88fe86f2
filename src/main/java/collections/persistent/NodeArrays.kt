/*
 * Makes a new copy of a node's flat slot array for each structural edit and never writes to the
 * input array. A key and its value sit in adjacent slots, while a sub-node takes a single slot.
 * Each public method only delegates to a private copy helper.
 */
package collections.persistent

object NodeArrays {
    fun insertPair(nodes: Array<Any?>, index: Int, key: Any?, value: Any?): Array<Any?> {
        return copyInsertPair(nodes, index, key, value)
    }

    fun removePair(nodes: Array<Any?>, index: Int): Array<Any?> {
        return copyRemovePair(nodes, index)
    }

    fun removeValue(nodes: Array<Any?>, index: Int): Array<Any?> {
        return copyRemoveValue(nodes, index)
    }

    fun replaceWithSubNode(
        nodes: Array<Any?>,
        index: Int,
        pos: Int,
        subNode: SubNode<*, *>
    ): Array<Any?> {
        return copyReplaceWithSubNode(nodes, index, pos, subNode)
    }

    fun insertAndMigrate(
        nodes: Array<Any?>,
        index: Int,
        pos: Int,
        key: Any?,
        value: Any?
    ): Array<Any?> {
        return copyInsertAndMigrate(nodes, index, pos, key, value)
    }

    // 5-bit slice of the hash starting at the given shift
    fun hashFragment(hash: Int, shift: Int): Int {
        // Result is always 0..31, even for negative hashes; e.g. hash 0x1234, shift 5: 4660 shr 5
        // = 145, and 145 and 31 = 17.
        return (hash shr shift) and 0x1f
    }

    private fun <K, V> copyInsertPair(
        nodes: Array<Any?>,
        index: Int,
        key: K,
        value: V
    ): Array<Any?> {
        // Opens a two-slot gap at index; [k0,v0,k1,v1] with index 2 becomes [k0,v0,K,V,k1,v1].
        val result = arrayOfNulls<Any>(nodes.size + 2)
        nodes.copyInto(result, endIndex = index)
        nodes.copyInto(result, index + 2, index, nodes.size)
        result[index] = key
        result[index + 1] = value
        return result
    }

    private fun copyRemovePair(nodes: Array<Any?>, index: Int): Array<Any?> {
        val result = arrayOfNulls<Any>(nodes.size - 2)
        nodes.copyInto(result, endIndex = index)
        nodes.copyInto(result, index, index + 2, nodes.size)
        return result
    }

    private fun copyRemoveValue(nodes: Array<Any?>, index: Int): Array<Any?> {
        val result = arrayOfNulls<Any>(nodes.size - 1)
        nodes.copyInto(result, endIndex = index)
        nodes.copyInto(result, index, index + 1, nodes.size)
        return result
    }

    private fun copyReplaceWithSubNode(
        nodes: Array<Any?>,
        index: Int,
        pos: Int,
        subNode: SubNode<*, *>
    ): Array<Any?> {
        // Drops the pair at index and puts subNode where original slot pos was, less the two
        // removed slots. Requires index + 2 <= pos; [k0,v0,k1,v1,n0] with index 0 and pos 4 gives
        // [k1,v1,S,n0].
        val result = arrayOfNulls<Any>(nodes.size - 1)
        nodes.copyInto(result, endIndex = index)
        nodes.copyInto(result, index, index + 2, pos)
        result[pos - 2] = subNode
        nodes.copyInto(result, pos - 1, pos, nodes.size)
        return result
    }

    private fun <K, V> copyInsertAndMigrate(
        nodes: Array<Any?>,
        index: Int,
        pos: Int,
        key: K,
        value: V
    ): Array<Any?> {
        // Drops the single slot at index and inserts the pair at pos, with pos <= index. For
        // example, [k0,v0,n0] with index 2 and pos 0 gives [K,V,k0,v0]. The overlapping copyInto
        // calls rely on arraycopy handling overlap.
        val result = nodes.copyOf(nodes.size + 1)
        result.copyInto(result, index + 2, index + 1, nodes.size)
        result.copyInto(result, pos + 2, pos, index)
        result[pos] = key
        result[pos + 1] = value
        return result
    }
}
