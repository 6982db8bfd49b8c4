// Stand-in for Fabric.
package net.fabricmc.fabric.api.transfer.v1.storage

import net.fabricmc.fabric.api.transfer.v1.transaction.Transaction
import net.minecraft.core.*
import net.minecraft.server.level.ServerLevel

interface StorageView<T> { val resource: T; val amount: Long }

interface Storage<T> {
    fun nonEmptyIterator(): Iterator<StorageView<T>>
    fun insert(resource: T, maxAmount: Long, transaction: Transaction): Long
    fun extract(resource: T, maxAmount: Long, transaction: Transaction): Long
}

// The host's chest or tank.
class SlotStorage<T>(private val slots: Int, private val capacity: Long) : Storage<T> {
    private val held = LinkedHashMap<T, Long>()

    override fun nonEmptyIterator() = held.map { (r, a) -> object : StorageView<T> { override val resource = r; override val amount = a } }.iterator()
    override fun insert(resource: T, maxAmount: Long, transaction: Transaction) =
        change(resource, minOf(maxAmount, if (resource in held || held.size < slots) capacity - (held[resource] ?: 0) else 0), transaction)
    override fun extract(resource: T, maxAmount: Long, transaction: Transaction) =
        -change(resource, -minOf(maxAmount, held[resource] ?: 0), transaction)

    private fun change(resource: T, delta: Long, transaction: Transaction): Long {
        val before = LinkedHashMap(held)
        transaction.addUndo { held.clear(); held.putAll(before) }
        val amount = (held[resource] ?: 0) + delta
        if (amount > 0) held[resource] = amount else held.remove(resource)
        return delta
    }

    override fun toString() = held.entries.joinToString { "${it.value} ${it.key}" }
}

class BlockApiLookup<A> : HashMap<Pair<ServerLevel, BlockPos>, A>() {
    /**
     * The side is ignored here, unlike Fabric, whose providers receive it and may give each face
     * its own storage.
     */
    fun find(level: ServerLevel, pos: BlockPos, side: Direction?) = get(level to pos)
}
