package app.graphics

import app.drawing.ContentDrawingScope

/**
 * Holds the block that draws the content.
 */
internal class LayerBlock(var block: (ContentDrawingScope) -> Unit)
