/*
 * A modifier element that can draw into a content draw scope.
 */
package app.graphics

import androidx.compose.ui.Modifier

import androidx.compose.ui.graphics.drawscope.ContentDrawScope

interface DrawNode: Modifier.Element {
    fun draw(drawScope: ContentDrawScope)
}
