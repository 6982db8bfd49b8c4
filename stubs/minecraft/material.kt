// Stand-in for Minecraft 1.20.1.
package net.minecraft.world.level.material

import net.minecraft.world.level.block.*

class Fluid(val name: String) {
    fun defaultFluidState() = FluidState(this, this != Fluids.EMPTY)
    override fun toString() = name
}

object Fluids {
    val EMPTY = Fluid("empty")
    val WATER = Fluid("water")
}

data class FluidState(val type: Fluid, val isSource: Boolean) {
    val isEmpty get() = type == Fluids.EMPTY

    /**
     * Ignores level; Minecraft sets the block's LEVEL property.
     */
    fun createLegacyBlock() = (if (type == Fluids.WATER) Blocks.WATER else Blocks.AIR).defaultBlockState()
}
