/*
 * Runs a one-argument spell that teleports every entity in the conduit's source block to the
 * centre of its sink block. execute gathers the entities once, prices the spell by how many there
 * are and plans a burst of particles at each end. The Spell later moves exactly that stored list,
 * so entities that enter the block after execute are not moved.
 */
package dev.galnevio.hexportation.fabric.casting.actions

import at.petrak.hexcasting.api.casting.ParticleSpray
import at.petrak.hexcasting.api.casting.RenderedSpell
import at.petrak.hexcasting.api.casting.castables.SpellAction
import at.petrak.hexcasting.api.casting.eval.CastingEnvironment
import at.petrak.hexcasting.api.casting.eval.env.CircleCastEnv
import at.petrak.hexcasting.api.casting.iota.Iota

import dev.galnevio.hexportation.fabric.api.getConduit
import dev.galnevio.hexportation.fabric.api.casting.iota.ConduitIota

import net.minecraft.world.entity.Entity
import net.minecraft.world.phys.AABB

object OpTransplace : SpellAction {
    override val argc: Int = 1

    override fun execute(args: List<Iota>, env: CastingEnvironment): SpellAction.Result {
        val conduitIota = args.getConduit(0)

        // The box is the single block at the source, and the null exclusion means the caster is
        // counted too if they stand there.
        val victims = env.world.getEntities(null, AABB(conduitIota.source))
        val spell = Spell(victims, conduitIota)
        // Each entity costs 50,000, so three entities cost 150,000. An empty block costs 0, and
        // circle casts are always free.
        val cost = if (env is CircleCastEnv) 0L else 50_000L * victims.size

        val sprayA = ParticleSpray.burst(conduitIota.source.center, .1, 20)
        val sprayB = ParticleSpray.burst(conduitIota.sink.center, .1, 20)


        return SpellAction.Result(
            spell,
            cost,
            listOf(sprayA, sprayB)
        )
    }

    data class Spell(val victims: List<Entity>, val conduit: ConduitIota.Conduit) : RenderedSpell {
        override fun cast(env: CastingEnvironment) {
            // Every victim goes to the same point, the sink block's centre.
            val pos = conduit.sink.center

            for (victim in victims) {
                victim.teleportTo(pos.x, pos.y, pos.z)
            }
        }
    }
}
