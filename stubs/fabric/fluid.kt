// Stand-in for Fabric.
package net.fabricmc.fabric.api.transfer.v1.fluid

import net.fabricmc.fabric.api.transfer.v1.storage.*
import net.minecraft.world.level.material.Fluid

/**
 * Holds no NBT here, unlike Fabric's FluidVariant, which can carry some.
 */
data class FluidVariant(val fluid: Fluid) {
    override fun toString() = "$fluid"
    companion object { fun of(fluid: Fluid) = FluidVariant(fluid) }
}

object FluidConstants { const val BUCKET = 81_000L }

object FluidStorage { @JvmField val SIDED = BlockApiLookup<Storage<FluidVariant>>() }
