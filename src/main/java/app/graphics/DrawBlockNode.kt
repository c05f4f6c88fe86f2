/*
 * A modifier node that runs a drawing block supplied by the caller and then draws the wrapped
 * content.
 */
package app.graphics

import app.drawing.ContentDrawingScope
import app.drawing.DrawingScope
import app.node.DrawInvalidation
import app.node.DrawingNode

import androidx.compose.ui.Modifier

internal class DrawBlockNode(var drawBlock: (DrawingScope) -> Unit) : Modifier.Node(), DrawingNode {
    override fun onLayoutChanged() = DrawInvalidation.invalidate(this)
    override fun draw(drawScope: ContentDrawingScope) {
        // The block runs first, so whatever it paints lies beneath the content.
        drawBlock.invoke(drawScope)
        drawScope.drawContent()
    }
}
