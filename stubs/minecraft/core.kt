// Stand-in for Minecraft 1.20.1.
package net.minecraft.core

import net.minecraft.world.phys.Vec3

data class Vec3i(val x: Int, val y: Int, val z: Int)

data class BlockPos(val x: Int, val y: Int, val z: Int) {
    val center get() = Vec3(x + .5, y + .5, z + .5)

    companion object { fun containing(v: Vec3) = BlockPos(Math.floor(v.x).toInt(), Math.floor(v.y).toInt(), Math.floor(v.z).toInt()) }
}

enum class Direction(x: Int, y: Int, z: Int) {
    DOWN(0, -1, 0), UP(0, 1, 0), NORTH(0, 0, -1), SOUTH(0, 0, 1), WEST(-1, 0, 0), EAST(1, 0, 0);

    val normal = Vec3i(x, y, z)
    val opposite get() = values()[ordinal xor 1]

    companion object {
        /**
         * A zero vector gives DOWN here; Minecraft returns NORTH when no dot product is positive.
         */
        fun getNearest(x: Double, y: Double, z: Double) = values().maxBy { it.normal.x * x + it.normal.y * y + it.normal.z * z }
    }
}

class Registry<T> : HashMap<String, T>() {
    companion object { fun <T> register(registry: Registry<T>, id: String, value: T) = value.also { registry[id] = it } }
}
