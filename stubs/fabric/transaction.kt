// Stand-in for Fabric.
package net.fabricmc.fabric.api.transfer.v1.transaction

// Aborting, or closing without commit, undoes what storages changed in it.
class Transaction private constructor() : AutoCloseable {
    private var undo: MutableList<() -> Unit>? = mutableListOf()

    fun addUndo(action: () -> Unit) = undo!!.add(action)
    fun commit() { undo = null }
    fun abort() { undo?.asReversed()?.forEach { it() }; undo = null }
    override fun close() = abort()

    companion object { fun openOuter() = Transaction() }
}
