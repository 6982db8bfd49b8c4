// Stand-in for Minecraft 1.20.1: a property is known by its name.
package net.minecraft.world.level.block.state.properties

object BlockStateProperties {
    const val WATERLOGGED = "waterlogged"
    const val LEVEL = "level"
}
