// Stand-in for Minecraft 1.20.1.
package net.minecraft.world.entity

import net.minecraft.world.phys.*

open class Entity(var position: Vec3) {
    // A fixed quarter-block box, unlike Minecraft, which sizes it by entity type.
    val boundingBox get() = AABB(position.add(Vec3(-.125, .0, -.125)), position.add(Vec3(.125, .25, .125)))
    fun teleportTo(x: Double, y: Double, z: Double) { position = Vec3(x, y, z) }
    override fun toString() = "entity at $position"
}
