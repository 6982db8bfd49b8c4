/*
 * Pops one conduit, wraps it in an OpenFrontedStorage for the cast's world and returns a spell
 * whose cast calls move() on that storage. A conduit whose storage reports no mode is a mishap;
 * otherwise the price is the storage's cost(), taken as 0 when that is null or in a circle cast.
 */
package dev.galnevio.hexportation.fabric.casting.actions

import at.petrak.hexcasting.api.casting.ParticleSpray
import at.petrak.hexcasting.api.casting.RenderedSpell
import at.petrak.hexcasting.api.casting.castables.SpellAction
import at.petrak.hexcasting.api.casting.eval.CastingEnvironment
import at.petrak.hexcasting.api.casting.eval.env.CircleCastEnv
import at.petrak.hexcasting.api.casting.iota.Iota
import at.petrak.hexcasting.api.casting.mishaps.MishapInvalidIota

import dev.galnevio.hexportation.fabric.api.OpenFrontedStorage
import dev.galnevio.hexportation.fabric.api.getConduit

object OpSlurp : SpellAction {
    override val argc: Int = 1

    override fun execute(args: List<Iota>, env: CastingEnvironment): SpellAction.Result {
        val conduitIota = args.getConduit(0)

        val storage = OpenFrontedStorage(conduitIota, env.world)

        // Thrown before the spell is built, so move() is never called; the reverse index is 0
        // because the conduit is the only argument.
        if (storage.mode == null) {
            throw MishapInvalidIota.of(args[0], 0, "invalid_conduit")
        }

        // Circle casts are free
        val cost = if (env is CircleCastEnv) 0L else storage.cost() ?: 0L

        // One burst of 20 particles at the center of each end's block.
        val sprays = listOf(conduitIota.source.center, conduitIota.sink.center).map { ParticleSpray.burst(it, .1, 20) }

        return SpellAction.Result(Spell(storage), cost, sprays)
    }

    data class Spell(val storage: OpenFrontedStorage) : RenderedSpell {
        override fun cast(env: CastingEnvironment) {
            storage.move()
        }
    }
}
