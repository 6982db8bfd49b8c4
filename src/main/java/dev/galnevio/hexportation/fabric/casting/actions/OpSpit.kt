/*
 * Runs a one-argument spell that moves the contents of an OpenEndedStorage built from a conduit
 * iota and the casting world. execute checks that the storage has a mode, works out the media cost
 * and plans two particle sprays, one at the source and one at the sink. The returned Spell keeps
 * the same storage object, so the move happens only when the spell is cast, after execute has
 * accepted it.
 */
package dev.galnevio.hexportation.fabric.casting.actions

import at.petrak.hexcasting.api.casting.ParticleSpray
import at.petrak.hexcasting.api.casting.RenderedSpell
import at.petrak.hexcasting.api.casting.castables.SpellAction
import at.petrak.hexcasting.api.casting.eval.CastingEnvironment
import at.petrak.hexcasting.api.casting.eval.env.CircleCastEnv
import at.petrak.hexcasting.api.casting.iota.Iota
import at.petrak.hexcasting.api.casting.mishaps.MishapInvalidIota

import dev.galnevio.hexportation.fabric.api.OpenEndedStorage
import dev.galnevio.hexportation.fabric.api.asVec3
import dev.galnevio.hexportation.fabric.api.getConduit

object OpSpit : SpellAction {
    override val argc: Int = 1

    override fun execute(args: List<Iota>, env: CastingEnvironment): SpellAction.Result {
        val conduitIota = args.getConduit(0)

        val storage = OpenEndedStorage(conduitIota, env.world)

        // A null mode means the conduit has nothing it can move, so the cast fails with a mishap
        // on argument 0 before any cost or spell is produced.
        if (storage.mode == null) {
            throw MishapInvalidIota.of(args[0], 0, "invalid_conduit")
        }

        // Circle casts cost 0; otherwise the storage's own cost is used, and a null cost also
        // falls back to 0.
        val spell = Spell(storage)
        // Circle casts are free
        val cost = if (env is CircleCastEnv) 0L else storage.cost()
            ?: 0L

        // The first spray starts half a block out from the source centre along sourceDir and
        // travels 0.8 along that direction.
        val sprayA = ParticleSpray(
            conduitIota.source.center.add(conduitIota.sourceDir.normal.asVec3().scale(.5)),
            conduitIota.sourceDir.normal.asVec3().scale(0.8),
            .1, .3, 20
        )

        val sprayB = ParticleSpray.burst(conduitIota.sink.center, .1, 20)

        return SpellAction.Result(
            spell,
            cost,
            listOf(sprayA, sprayB)
        )
    }

    data class Spell(val storage: OpenEndedStorage) : RenderedSpell {
        override fun cast(env: CastingEnvironment) {
            // The move runs only here, when the cast actually happens.
            storage.move()
        }
    }
}
