// Stand-in for Minecraft 1.20.1.
package net.minecraft.world.level.block

import net.minecraft.core.*
import net.minecraft.server.level.ServerLevel
import net.minecraft.world.entity.item.ItemEntity
import net.minecraft.world.item.ItemStack
import net.minecraft.world.level.block.state.BlockState
import net.minecraft.world.level.block.state.properties.BlockStateProperties
import net.minecraft.world.level.material.*
import net.minecraft.world.phys.Vec3

open class Block(val name: String, vararg properties: Pair<String, Any>) {
    private val defaultState = BlockState(this, mapOf(*properties))
    fun defaultBlockState() = defaultState
    override fun toString() = name

    companion object {
        /**
         * Always adds the entity, unlike Minecraft, which skips empty stacks and skips drops when
         * block drops are off.
         */
        fun popResourceFromFace(level: ServerLevel, pos: BlockPos, face: Direction, stack: ItemStack) {
            level.addFreshEntity(ItemEntity(pos.center.add(face.normal.let { Vec3(it.x / 4.0, it.y / 4.0, it.z / 4.0) }), stack))
        }
    }
}

class LiquidBlock(name: String, val fluid: Fluid) : Block(name, LEVEL to 0) {
    companion object { val LEVEL = BlockStateProperties.LEVEL }
}

object Blocks {
    val AIR = Block("air")
    val WATER = LiquidBlock("water", Fluids.WATER)
}
