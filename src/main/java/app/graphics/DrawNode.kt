package app.graphics

import androidx.compose.ui.Modifier

import app.drawing.ContentDrawingScope

interface DrawNode: Modifier.Element {
    /**
     * Implementations choose whether to call drawContent, and in what order.
     */
    fun draw(drawScope: ContentDrawingScope)
}
