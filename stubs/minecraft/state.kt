// Stand-in for Minecraft 1.20.1.
package net.minecraft.world.level.block.state

import net.minecraft.world.level.block.*
import net.minecraft.world.level.block.state.properties.BlockStateProperties.WATERLOGGED
import net.minecraft.world.level.material.*

data class BlockState(val block: Block, val values: Map<String, Any>) {
    val isAir get() = block == Blocks.AIR

    val fluidState get() = when {
        block is LiquidBlock -> FluidState(block.fluid, values[LiquidBlock.LEVEL] == 0)
        values[WATERLOGGED] == true -> Fluids.WATER.defaultFluidState()
        else -> Fluids.EMPTY.defaultFluidState()
    }

    fun hasProperty(property: String) = property in values
    fun getValue(property: String) = values[property] as Boolean
    // Adds any property here, unlike Minecraft, which throws when the block lacks it.
    fun setValue(property: String, value: Any) = copy(values = values + (property to value))
    override fun toString() = "$block$values"
}
