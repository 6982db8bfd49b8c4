// Stand-in for Minecraft 1.20.1.
package net.minecraft.world.entity.item

import net.minecraft.world.entity.Entity
import net.minecraft.world.item.ItemStack
import net.minecraft.world.phys.Vec3

/**
 * Age is fixed here; in Minecraft it grows each tick.
 */
class ItemEntity(position: Vec3, val item: ItemStack, val age: Int = 0) : Entity(position) {
    override fun toString() = "$item at $position"
}
