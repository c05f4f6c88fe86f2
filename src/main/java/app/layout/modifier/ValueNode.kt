/*
 * A modifier node that exposes its mutable value as parent; modify ignores both arguments and
 * returns the node itself.
 */
package app.layout.modifier

import androidx.compose.ui.Modifier
import node.ParentDataNode
import unit.HistoryRow

internal class ValueNode(var value: Any?) : Modifier.Node(), ParentDataNode, ValueParentData {
  override val parent: Any?
    get() = value

  override fun modify(row: HistoryRow, payload: Any?): Any {
    return this
  }
}
