package ui.dragdrop

import ui.dragdrop.b_2

interface DragEventListener {
    fun onDragEntered(event: b_2)
    fun onDragExited(event: b_2)
    fun onDragMoved(event: b_2)
    /**
     * Only the drop callback returns a result. The others return nothing.
     */
    fun onDragDropped(event: b_2) : Boolean
    fun onDragEnded(event: b_2)
    fun onDragCancelled(event: b_2)
}
