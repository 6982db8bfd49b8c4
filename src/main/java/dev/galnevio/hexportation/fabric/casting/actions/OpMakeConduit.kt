/*
 * Pops four vectors, source position, source face, sink position and sink face, and pushes one
 * conduit iota built from them.
 */
package dev.galnevio.hexportation.fabric.casting.actions

import at.petrak.hexcasting.api.casting.castables.ConstMediaAction
import at.petrak.hexcasting.api.casting.eval.CastingEnvironment
import at.petrak.hexcasting.api.casting.getBlockPos
import at.petrak.hexcasting.api.casting.getVec3
import at.petrak.hexcasting.api.casting.iota.Iota

import dev.galnevio.hexportation.fabric.api.casting.iota.ConduitIota

import net.minecraft.core.Direction

object OpMakeConduit : ConstMediaAction {
    override val argc: Int = 4

    override fun execute(args: List<Iota>, env: CastingEnvironment): List<Iota> {
        // A face is the direction nearest to its vector.
        fun face(idx: Int) = args.getVec3(idx, argc).let { Direction.getNearest(it.x, it.y, it.z) }

        // Positions are the blocks containing the vectors, so (0.5, 64.5, 0.5) gives block (0, 64,
        // 0); the vector (0.3, 0.9, 0) gives UP, its dot product 0.9 beating EAST's 0.3.
        return listOf(ConduitIota(ConduitIota.Conduit(args.getBlockPos(0, argc), face(1), args.getBlockPos(2, argc), face(3))))
    }
}
