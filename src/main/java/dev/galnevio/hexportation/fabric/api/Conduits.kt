/*
 * Media prices for moved items and fluid, and the reader that takes a conduit argument off a list
 * of iotas.
 */
package dev.galnevio.hexportation.fabric.api

import at.petrak.hexcasting.api.casting.iota.Iota
import at.petrak.hexcasting.api.casting.mishaps.MishapInvalidIota
import dev.galnevio.hexportation.fabric.api.casting.iota.ConduitIota
import net.fabricmc.fabric.api.transfer.v1.fluid.FluidConstants
import net.minecraft.core.Vec3i
import net.minecraft.world.phys.Vec3

// A tenth of a dust an item; a dust a bucket.
val ITEM_COST = { count: Long -> count * 1_000 }
/**
 * Multiplies before dividing so part buckets keep their share: half a bucket, 40 500 droplets,
 * costs 5 000.
 */
val FLUID_COST = { droplets: Long -> droplets * 10_000 / FluidConstants.BUCKET }

/**
 * The mishap's reverse index counts from the top of the stack, so the last argument gets 0.
 */
fun List<Iota>.getConduit(idx: Int): ConduitIota.Conduit =
    (this[idx] as? ConduitIota)?.conduit ?: throw MishapInvalidIota.ofType(this[idx], size - (idx + 1), "conduit")

fun Vec3i.asVec3() = Vec3(x.toDouble(), y.toDouble(), z.toDouble())
