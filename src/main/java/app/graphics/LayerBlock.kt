package app.graphics

import androidx.compose.ui.graphics.drawscope.ContentDrawScope

/**
 * Holds the block that draws the content.
 */
internal class LayerBlock(var block: (ContentDrawScope) -> Unit)
