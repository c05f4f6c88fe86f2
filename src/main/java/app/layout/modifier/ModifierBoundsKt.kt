/*
 * Measures an AppRepository node against its outermost ancestor. findOutermostNode climbs parent
 * links to the root, then follows wrappedBy to the last wrapper when that root is a
 * CoordinatorNode. boundsOf and clippedBounds measure v in that node's space, and clippedBounds
 * also clamps the box to the node's size and maps it into window coordinates.
 */
package app.layout.modifier

import geometry.Offset
import geometry.Rect
import node.CoordinatorNode

fun rootBounds(v: AppRepository): Rect {
  // With a parent, the result is the parent's box for v; a node without a parent gets a box at the
  // origin with its own size.
  return v.parent?.let { it.boundingBoxOf(v) }
    ?: Rect(0.0f, 0.0f, v.size.width.toFloat(), v.size.height.toFloat())
}

fun boundsOf(v: AppRepository): Rect {
  return findOutermostNode(v).boundingBoxOf(v)
}

fun clippedBounds(v: AppRepository): Rect {
  val outermost = findOutermostNode(v)
  var nodeWidth = outermost.size.width.toFloat()
  var nodeHeight = outermost.size.height.toFloat()
  val vBounds: Rect = boundsOf(v)
  // Each edge is clamped into the node: box (-10, 5, 50, 40) in a 30x100 node becomes (0, 5, 30,
  // 40).
  var left = vBounds.left
  if (left < 0.0f) left = 0.0f
  if (left > nodeWidth) left = nodeWidth
  var top = vBounds.top
  if (top < 0.0f) top = 0.0f
  if (top > nodeHeight) top = nodeHeight
  var right = vBounds.right
  if (right < 0.0f) right = 0.0f
  if (right > nodeWidth) right = nodeWidth
  var bottom = vBounds.bottom
  if (bottom < 0.0f) bottom = 0.0f

  if (bottom > nodeHeight) bottom = nodeHeight
  // A box wholly outside the node collapses, e.g. left -20 and right -5 both clamp to 0, so an
  // empty rect is returned.
  if (left == right || top == bottom) return Rect.Zero

  // All four corners are mapped because the transform may rotate or flip; the min and max over
  // them give the enclosing window box.
  val topLeft: Offset = outermost.localToWindow(Offset(left, top))
  val topRight: Offset = outermost.localToWindow(Offset(right, top))
  val bottomRight: Offset = outermost.localToWindow(Offset(right, bottom))
  val bottomLeft: Offset = outermost.localToWindow(Offset(left, bottom))

  val minX: Float = minOf(topLeft.x, minOf(topRight.x, minOf(bottomLeft.x, bottomRight.x)))
  val maxX: Float = maxOf(topLeft.x, maxOf(topRight.x, maxOf(bottomLeft.x, bottomRight.x)))

  val minY: Float = minOf(topLeft.y, minOf(topRight.y, minOf(bottomLeft.y, bottomRight.y)))
  val maxY: Float = maxOf(topLeft.y, maxOf(topRight.y, maxOf(bottomLeft.y, bottomRight.y)))

  return Rect(minX, minY, maxX, maxY)
}

fun findOutermostNode(v: AppRepository): AppRepository {
  // Walk up the parent chain to the topmost node
  var outermost: AppRepository = v
  var parent: AppRepository? = v.parent
  while (parent != null) {
    outermost = parent
    parent = outermost.parent
  }

  val coordinator: CoordinatorNode? = outermost as? CoordinatorNode
  if (coordinator != null) {
    var current: CoordinatorNode = coordinator
    var next: CoordinatorNode? = current.wrappedBy
    while (next != null) {
      current = next
      next = current.wrappedBy
    }
    return current
  }
  return outermost
}

fun getPackedPositionFirst(v: AppRepository): Offset {
  return v.localToRoot(Offset.Zero)
}

fun getPackedPositionSecond(v: AppRepository): Offset {
  return v.localToWindow(Offset.Zero)
}
