/*
 * Pulls loose material at a conduit's source position into the storage at its sink, when only the
 * sink side has a storage. The mode is fixed at construction, with item storages checked before
 * fluid storages, and cost() and move() both branch on it. Item mode takes the oldest item entity
 * in the source block space and inserts as much of it as the sink accepts. Fluid mode takes one
 * bucket from a fluid source block there, then rewrites that block.
 */
package dev.galnevio.hexportation.fabric.api

import dev.galnevio.hexportation.fabric.api.casting.iota.ConduitIota
import net.fabricmc.fabric.api.transfer.v1.fluid.FluidConstants
import net.fabricmc.fabric.api.transfer.v1.fluid.FluidVariant
import net.fabricmc.fabric.api.transfer.v1.item.ItemVariant
import net.fabricmc.fabric.api.transfer.v1.transaction.Transaction
import net.minecraft.server.level.ServerLevel
import net.minecraft.world.entity.Entity
import net.minecraft.world.entity.item.ItemEntity
import net.minecraft.world.level.block.LiquidBlock
import net.minecraft.world.level.block.state.properties.BlockStateProperties
import net.minecraft.world.phys.AABB

class OpenFrontedStorage(val conduit: ConduitIota.Conduit, val sLevel: ServerLevel) {

    enum class Modes {
        ITEM,
        FLUID
    }

    val mode: Modes? = getModeOrNull()

    fun cost(): Long? {
        when(this.mode){
            Modes.ITEM -> {
                val sink = this.conduit.getItemStoragesOrNull(this.sLevel).second!!
                if (!sink.nonEmptyIterator().hasNext()) return null
                // The item cost comes from the first non-empty view of the sink storage, not from
                // the entity that move() picks. An empty sink gives null.
                return ITEM_COST(sink.nonEmptyIterator().next().amount)
            }
            Modes.FLUID -> {
                return FLUID_COST(FluidConstants.BUCKET)
            }
            else -> {return null}
        }
    }

    // Open-fronted: nothing on the source side and a storage on the sink side
    fun getModeOrNull(): Modes?{
        val (source, sink) = this.conduit.getItemStoragesOrNull(this.sLevel)
        if(source == null && sink != null){
            return Modes.ITEM
        }
        val (fluidSource, fluidSink) = this.conduit.getFluidStoragesOrNull(this.sLevel)
        if(fluidSource == null && fluidSink != null){
            return Modes.FLUID
        }
        return null

    }

    fun move()  {
        @Suppress("DEPRECATION")
        when(this.mode){
            Modes.ITEM -> {
                val (_, sink) = this.conduit.getItemStoragesOrNull(this.sLevel)
                val sinkTransfer = sink!!
                // This is the unit box of the source block, so only item entities inside that one
                // block space are considered.
                val aabb = AABB(this.conduit.source())
                // Oldest item entity at the source position goes first
                val itemEntities = this.sLevel.getEntities(null as Entity?, aabb) { it is ItemEntity }
                    .map { it as ItemEntity }
                .sortedByDescending { it.age }
                // If there is no item entity, nothing moves.
                val entity = itemEntities.getOrNull(0) ?: return
                // The entity's full count is offered, and its stack shrinks by the amount
                // accepted. For example, 64 items with room for 20 leave 44 on the ground.
                Transaction.openOuter().use { transaction ->
                    val moved = sinkTransfer.insert(ItemVariant.of(entity.item), entity.item.count.toLong(), transaction)
                    entity.item.count -= moved.toInt()
                    transaction.commit()
                }

            }
            Modes.FLUID -> {
                val (_, sink) = this.conduit.getFluidStoragesOrNull(this.sLevel)
                val sinkTransfer = sink!!
                val state = this.sLevel.getBlockState(this.conduit.source())
                val fluidState = state.fluidState
                val waterloggable = state.hasProperty(BlockStateProperties.WATERLOGGED)
                if(!fluidState.isEmpty){
                    // Only a source fluid state is taken. Empty or non-source fluid states leave
                    // everything unchanged.
                    if(fluidState.isSource) {
                        Transaction.openOuter().use { transaction ->
                            val moved = sinkTransfer.insert(FluidVariant.of(fluidState.type), FluidConstants.BUCKET, transaction)
                            // If the sink accepts less than a full bucket, the transaction aborts,
                            // so the sink keeps nothing and the source block is left untouched.
                            if(moved < FluidConstants.BUCKET) {
                                transaction.abort()
                                return@use
                            }
                            // A waterloggable block only loses its waterlogging. Any other block
                            // is rewritten as the fluid's legacy block with LEVEL 14.
                            if(waterloggable) this.sLevel.setBlockAndUpdate(this.conduit.source(), state.setValue(BlockStateProperties.WATERLOGGED, false))
                            else {
                                this.sLevel.setBlockAndUpdate(this.conduit.source(), fluidState.createLegacyBlock().setValue(LiquidBlock.LEVEL, 14))
                            }
                            transaction.commit()
                        }
                    }
                }
            }
            else -> {}
        }
    }
}
