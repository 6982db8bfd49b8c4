/*
 * Moves material out of a storage at a conduit's source end into the world at its sink end, when
 * only the source side has a storage. Items are dropped as an entity, and fluid is placed one
 * bucket at a time as a block. The mode is fixed when the object is built, and both cost() and
 * move() branch on it. cost() prices the same amount that move() takes. Each move runs in its own
 * outer transaction, so an aborted placement rolls the extraction back.
 */
package dev.galnevio.hexportation.fabric.api

import dev.galnevio.hexportation.Hexportation
import dev.galnevio.hexportation.fabric.api.casting.iota.ConduitIota
import net.fabricmc.fabric.api.transfer.v1.fluid.FluidConstants
import net.fabricmc.fabric.api.transfer.v1.transaction.Transaction
import net.minecraft.server.level.ServerLevel
import net.minecraft.world.level.block.Block
import net.minecraft.world.level.block.state.properties.BlockStateProperties
import net.minecraft.world.level.material.Fluids

class OpenEndedStorage(val conduit: ConduitIota.Conduit, val sLevel: ServerLevel) {

    enum class Modes {
        ITEM,
        FLUID
    }

    /**
     * This is evaluated once at construction. If neither end fits the open-ended pattern, it stays
     * null, so cost() returns null and move() does nothing.
     */
    val mode: Modes? = getModeOrNull()
    fun cost(): Long? {
        when(this.mode){
            Modes.ITEM -> {
                val source = this.conduit.getItemStoragesOrNull(this.sLevel).first!!
                if (!source.nonEmptyIterator().hasNext()) return null
                // The cost is based on the whole amount of the first non-empty view, which is
                // exactly what move() extracts. An empty source gives null rather than a cost.
                return ITEM_COST(source.nonEmptyIterator().next().amount)
            }
            Modes.FLUID -> {
                // The fluid cost is always one bucket, whatever the source holds, because move()
                // always extracts exactly one bucket.
                return FLUID_COST(FluidConstants.BUCKET)
            }
            else -> {return null}
        }
    }

    // Open-ended: a storage on the source side and nothing on the sink side
    fun getModeOrNull(): Modes?{
        // Item storages are checked before fluid storages, so a conduit that qualifies for both is
        // treated as item mode.
        val (source, sink) = this.conduit.getItemStoragesOrNull(this.sLevel)
        if(source != null && sink == null){
            return Modes.ITEM
        }
        val (fluidSource, fluidSink) = this.conduit.getFluidStoragesOrNull(this.sLevel)
        if(fluidSource != null && fluidSink == null){
            return Modes.FLUID
        }
        return null

    }

    fun move()  {
        when(this.mode){
            Modes.ITEM -> {
                val (source) = this.conduit.getItemStoragesOrNull(this.sLevel)
                val sourceTransfer = source!!
                Transaction.openOuter().use { transaction ->
                    if(!sourceTransfer.nonEmptyIterator().hasNext()) {
                        transaction.abort()
                        return@use
                    }
                    val view = sourceTransfer.nonEmptyIterator().next()
                    val variant = view.resource
                    // The whole amount of that single view comes out. It is then dropped at the
                    // sink position, pushed out from the face opposite the sink direction.
                    val moved = sourceTransfer.extract(view.resource, view.amount, transaction)
                    Block.popResourceFromFace(sLevel, this.conduit.sink(),    this.conduit.sinkDir().opposite, variant.toStack(moved.toInt()))
                    transaction.commit()
                }

            }
            Modes.FLUID -> {
                val (source) = this.conduit.getFluidStoragesOrNull(this.sLevel)
                val sourceTransfer = source!!
                Transaction.openOuter().use { transaction ->
                    if(!sourceTransfer.nonEmptyIterator().hasNext()) {
                        transaction.abort()
                        return@use
                    }
                    val view = sourceTransfer.nonEmptyIterator().next()
                    val variant = view.resource
                    Hexportation.LOGGER.info(variant)
                    // Exactly one bucket (81000 droplets) must come out. For example, a source
                    // holding 40500 gives moved = 40500, the check fails, and abort returns the
                    // fluid to the source.
                    val moved = sourceTransfer.extract(view.resource, FluidConstants.BUCKET, transaction)
                    Hexportation.LOGGER.info(moved)
                    if(moved != FluidConstants.BUCKET) {
                        transaction.abort()
                        return@use
                    }
                    val state = sLevel.getBlockState(conduit.sink())
                    Hexportation.LOGGER.info(state)
                    // Water fills an un-waterlogged waterloggable block. Otherwise the fluid's
                    // default block replaces the sink block only if it is air. Any other block
                    // aborts, so no fluid is lost.
                    if(state.hasProperty(BlockStateProperties.WATERLOGGED) && !state.getValue(BlockStateProperties.WATERLOGGED) && variant.fluid == Fluids.WATER){
                        sLevel.setBlockAndUpdate(conduit.sink(), state.setValue(BlockStateProperties.WATERLOGGED, true))
                    }else if(state.isAir){
                        sLevel.setBlockAndUpdate(conduit.sink(), variant.fluid.defaultFluidState().createLegacyBlock())
                    }else {
                        transaction.abort()
                        return@use
                    }
                    transaction.commit()
                }
            }
            else -> {}
        }
    }
}
