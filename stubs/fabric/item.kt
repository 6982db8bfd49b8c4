// Stand-in for Fabric.
package net.fabricmc.fabric.api.transfer.v1.item

import net.fabricmc.fabric.api.transfer.v1.storage.*
import net.minecraft.world.item.*

data class ItemVariant(val item: Item, val nbt: String = "") {
    fun toStack(count: Int) = ItemStack(item, count, nbt)
    override fun toString() = "$item$nbt"
    companion object { fun of(stack: ItemStack) = ItemVariant(stack.item, stack.tag) }
}

/**
 * Unlike Fabric's, this lookup takes no Direction.
 */
object ItemStorage { @JvmField val SIDED = BlockApiLookup<Storage<ItemVariant>>() }
