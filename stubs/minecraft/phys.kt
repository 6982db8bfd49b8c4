// Stand-in for Minecraft 1.20.1.
package net.minecraft.world.phys

import net.minecraft.core.BlockPos

data class Vec3(val x: Double, val y: Double, val z: Double) {
    fun add(o: Vec3) = Vec3(x + o.x, y + o.y, z + o.z)
    fun scale(f: Double) = Vec3(x * f, y * f, z * f)
}

data class AABB(val min: Vec3, val max: Vec3) {
    constructor(pos: BlockPos) : this(pos.center.add(Vec3(-.5, -.5, -.5)), pos.center.add(Vec3(.5, .5, .5)))

    fun intersects(o: AABB) = min.x < o.max.x && o.min.x < max.x && min.y < o.max.y && o.min.y < max.y && min.z < o.max.z && o.min.z < max.z
}
