// Stand-in for Minecraft 1.20.1.
package net.minecraft.server.level

import net.minecraft.core.BlockPos
import net.minecraft.world.entity.Entity
import net.minecraft.world.level.block.Blocks
import net.minecraft.world.level.block.state.BlockState
import net.minecraft.world.phys.AABB

class ServerLevel {
    private val blocks = LinkedHashMap<BlockPos, BlockState>()
    private val entities = mutableListOf<Entity>()

    fun getBlockState(pos: BlockPos) = blocks[pos] ?: Blocks.AIR.defaultBlockState()
    /**
     * Only stores the state; in Minecraft neighbours update and placed water would flow.
     */
    fun setBlockAndUpdate(pos: BlockPos, state: BlockState) = blocks.put(pos, state) != state
    fun addFreshEntity(entity: Entity) = entities.add(entity)
    fun getEntities(except: Entity?, box: AABB, filter: (Entity) -> Boolean = { true }) =
        entities.filter { it !== except && it.boundingBox.intersects(box) && filter(it) }

    override fun toString() = "$blocks $entities"
}
