// Stand-in for Fabric.
package net.fabricmc.fabric.api.transfer.v1.item

import net.fabricmc.fabric.api.transfer.v1.storage.*
import net.minecraft.world.item.*

data class ItemVariant(val item: Item) {
    fun toStack(count: Int) = ItemStack(item, count)
    override fun toString() = "$item"
    companion object { fun of(item: Item) = ItemVariant(item) }
}

object ItemStorage { @JvmField val SIDED = BlockApiLookup<Storage<ItemVariant>>() }
