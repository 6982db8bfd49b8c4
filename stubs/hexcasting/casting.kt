// Stand-in for Hex Casting.
package at.petrak.hexcasting.api.casting

import at.petrak.hexcasting.api.casting.castables.Action
import at.petrak.hexcasting.api.casting.eval.CastingEnvironment
import at.petrak.hexcasting.api.casting.iota.*
import at.petrak.hexcasting.api.casting.math.HexPattern
import at.petrak.hexcasting.api.casting.mishaps.MishapInvalidIota
import net.minecraft.core.BlockPos
import net.minecraft.world.phys.Vec3

/**
 * Keeps none of its arguments, unlike Hex Casting's ParticleSpray, which holds them for rendering.
 */
class ParticleSpray(pos: Vec3, vel: Vec3, fuzziness: Double, spread: Double, count: Int) {
    companion object { fun burst(pos: Vec3, size: Double, count: Int) = ParticleSpray(pos, Vec3(size, .0, .0), .0, Math.PI, count) }
}

interface RenderedSpell { fun cast(env: CastingEnvironment) }

data class ActionRegistryEntry(val prototype: HexPattern, val action: Action)

fun List<Iota>.getVec3(idx: Int, argc: Int) =
    (this[idx] as? Vec3Iota)?.vec3 ?: throw MishapInvalidIota.ofType(this[idx], argc - (idx + 1), "vector")

fun List<Iota>.getBlockPos(idx: Int, argc: Int) = BlockPos.containing(getVec3(idx, argc))
