/*
 * Runs the actions against the example World; JUnit makes a new instance per test, so each test
 * starts from a fresh World with 16 cobblestone and 8 diamond in the chest, two buckets of water
 * in the tank and an entity in the pen. The local cast() runs execute and then the effect,
 * skipping the registry, which start goes through via loadMod instead.
 */
package dev.galnevio.hexportation

import at.petrak.hexcasting.api.casting.castables.SpellAction
import at.petrak.hexcasting.api.casting.eval.CastingEnvironment
import at.petrak.hexcasting.api.casting.eval.env.*
import at.petrak.hexcasting.api.casting.iota.*
import at.petrak.hexcasting.api.casting.mishaps.MishapInvalidIota
import at.petrak.hexcasting.xplat.IXplatAbstractions
import dev.galnevio.hexportation.example.*
import dev.galnevio.hexportation.fabric.api.ITEM_COST
import dev.galnevio.hexportation.fabric.api.casting.iota.ConduitIota
import dev.galnevio.hexportation.fabric.api.casting.iota.ConduitIota.Conduit
import dev.galnevio.hexportation.fabric.casting.actions.*
import net.minecraft.core.BlockPos
import net.minecraft.core.Direction.*
import net.minecraft.world.entity.Entity
import net.minecraft.world.entity.item.ItemEntity
import net.minecraft.world.item.*
import net.minecraft.world.level.block.*
import net.minecraft.world.phys.*
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Test
import org.junit.jupiter.api.assertThrows

class HexportationTest {
    private val world = World()
    private val level = world.level
    private val water = Blocks.WATER.defaultBlockState()
    private val slab = Block("slab", "waterlogged" to false).defaultBlockState()

    // As Hex Casting casts; returns the cost.
    private fun cast(action: SpellAction, source: BlockPos, sink: BlockPos, env: CastingEnvironment = StaffCastEnv(level)) =
        action.execute(listOf(ConduitIota(Conduit(source, UP, sink, DOWN))), env).also { it.effect.cast(env) }.cost

    private fun drop(age: Int) = ItemEntity(ABOVE_CHEST.center, ItemStack(Item("stick"), 5, "{named}"), age).also { level.addFreshEntity(it) }
    /**
     * Chest contents, tank contents, then the block states at PEN, ABOVE_CHEST and ABOVE_TANK.
     */
    private fun seen() = "${world.chest} | ${world.tank} | ${listOf(PEN, ABOVE_CHEST, ABOVE_TANK).map { level.getBlockState(it) }}"

    @Test
    fun spit() {
        // A conduit whose two ends are the same block is a mishap, whether or not that block holds
        // a storage.
        for (end in listOf(PEN, CHEST)) assertThrows<MishapInvalidIota> { cast(OpSpit, end, end) }
        // Only the first kind put in the chest leaves: 16 cobblestone at 1 000 each, while the 8
        // diamond stay.
        assertEquals(ITEM_COST(16), cast(OpSpit, CHEST, ABOVE_CHEST))
        level.setBlockAndUpdate(ABOVE_CHEST, slab)
        // Across these three spits the tank's two buckets end up as the source above the tank and
        // the water in the now waterlogged slab.
        repeat(2) { cast(OpSpit, TANK, ABOVE_TANK) }
        cast(OpSpit, TANK, ABOVE_CHEST)
        assertEquals("8 diamond |  | [air{}, slab{waterlogged=true}, water{level=0}]", seen())
        assertEquals("16 cobblestone", "${(level.getEntities(null, AABB(ABOVE_CHEST)).single() as ItemEntity).item}")
    }

    @Test
    fun transplace() {
        // A second entity in the pen shows that transplace moves both, not just the pig.
        val lamb = Entity(PEN.center).also { level.addFreshEntity(it) }
        assertEquals(100_000L, cast(OpTransplace, PEN, CHEST))
        assertEquals(listOf(CHEST.center, CHEST.center), listOf(world.pig.position, lamb.position))
        assertEquals(0L, cast(OpTransplace, CHEST, PEN, CircleCastEnv(level)))
    }

    @Test
    fun start() {
        loadMod()
        val ids = listOf("conduit", "spit", "slurp", "transplace").map { "hexportation:$it" }
        assertEquals(4, ids.map { IXplatAbstractions.INSTANCE.actionRegistry[it]!!.prototype }.toSet().size)
        // The face vectors are off-axis: (0.3, 0.9, 0) is nearest UP, 0.9 beating 0.3, and (-0.1,
        // -0.8, 0.2) is nearest DOWN, 0.8 beating 0.2.
        val stack = listOf(CHEST.center, Vec3(.3, .9, .0), ABOVE_CHEST.center, Vec3(-.1, -.8, .2)).map { Vec3Iota(it) }.toMutableList<Iota>()
        world.cast(ids[0], stack)
        assertEquals(Conduit(CHEST, UP, ABOVE_CHEST, DOWN), (stack.single() as ConduitIota).conduit)
        assertEquals(ITEM_COST(16), world.cast(ids[1], stack))
    }

    @Test
    fun slurp() {
        val stick = drop(0)
        level.setBlockAndUpdate(ABOVE_TANK, water)
        assertEquals(ITEM_COST(16), cast(OpSlurp, ABOVE_CHEST, CHEST))
        // The tank gains one bucket: 162 000 plus 81 000 droplets makes the 243 000 asserted.
        cast(OpSlurp, ABOVE_TANK, TANK)
        assertEquals("16 cobblestone, 8 diamond, 5 stick{named} | 243000 water | [air{}, air{}, water{level=14}] 0", "${seen()} ${stick.item.count}")
    }

    @Test
    fun `slurp dries waterlogged, leaves flowing and a partial insert`() {
        level.setBlockAndUpdate(PEN, water.setValue("level", 3))
        level.setBlockAndUpdate(ABOVE_CHEST, slab.setValue("waterlogged", true))
        level.setBlockAndUpdate(ABOVE_TANK, water)
        cast(OpSlurp, PEN, TANK)
        cast(OpSlurp, ABOVE_CHEST, TANK)
        cast(OpSlurp, ABOVE_TANK, TANK)
        // Level 3 water, not a source, stays, and so does the source above the tank: after the
        // slab's bucket the tank holds 243 000 of 283 500, room for only 40 500, under a bucket.
        assertEquals("16 cobblestone, 8 diamond | 243000 water | [water{level=3}, slab{waterlogged=false}, water{level=0}]", seen())
    }

    @Test
    fun `slurp takes the oldest item first`() {
        val young = drop(5)
        val old = drop(500)
        cast(OpSlurp, ABOVE_CHEST, CHEST)
        // One slurp empties the older drop and leaves the younger at 5, although the younger was
        // added to the level first.
        assertEquals(listOf(5, 0), listOf(young.item.count, old.item.count))
    }
}
