// Stand-in for Hex Casting.
package at.petrak.hexcasting.api.casting.castables

import at.petrak.hexcasting.api.casting.*
import at.petrak.hexcasting.api.casting.eval.CastingEnvironment
import at.petrak.hexcasting.api.casting.iota.Iota

// operate() plays the casting VM and returns the cost.
interface Action { fun operate(env: CastingEnvironment, stack: MutableList<Iota>): Long }

private fun MutableList<Iota>.pop(n: Int) = takeLast(n).also { subList(size - n, size).clear() }

interface SpellAction : Action {
    val argc: Int
    fun execute(args: List<Iota>, env: CastingEnvironment): Result
    /**
     * Casts the effect at once and drops the particles, unlike Hex Casting, which spends the media
     * first.
     */
    override fun operate(env: CastingEnvironment, stack: MutableList<Iota>) =
        execute(stack.pop(argc), env).also { it.effect.cast(env) }.cost

    data class Result(val effect: RenderedSpell, val cost: Long, val particles: List<ParticleSpray>)
}

interface ConstMediaAction : Action {
    val argc: Int
    val mediaCost: Long get() = 0
    fun execute(args: List<Iota>, env: CastingEnvironment): List<Iota>
    override fun operate(env: CastingEnvironment, stack: MutableList<Iota>) =
        mediaCost.also { stack += execute(stack.pop(argc), env) }
}
