/*
 * Declares callbacks for each stage of a Compose drag-and-drop event, from entering a target
 * through drop, end or cancel, and only the drop callback returns a result.
 */
package ui.dragdrop

import androidx.compose.ui.draganddrop.DragAndDropEvent

interface DragEventListener {
    fun onDragEntered(event: DragAndDropEvent)
    fun onDragExited(event: DragAndDropEvent)
    fun onDragMoved(event: DragAndDropEvent)
    fun onDragDropped(event: DragAndDropEvent) : Boolean
    fun onDragEnded(event: DragAndDropEvent)
    fun onDragCancelled(event: DragAndDropEvent)
}
