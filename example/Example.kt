// Plays the host: loads the mod as Fabric would, and casts by id as Hex Casting would.
package dev.galnevio.hexportation.example

import at.petrak.hexcasting.api.casting.eval.env.StaffCastEnv
import at.petrak.hexcasting.api.casting.iota.*
import at.petrak.hexcasting.xplat.IXplatAbstractions
import net.fabricmc.api.ModInitializer
import net.fabricmc.fabric.api.transfer.v1.fluid.*
import net.fabricmc.fabric.api.transfer.v1.fluid.FluidConstants.BUCKET
import net.fabricmc.fabric.api.transfer.v1.item.*
import net.fabricmc.fabric.api.transfer.v1.storage.*
import net.fabricmc.fabric.api.transfer.v1.transaction.Transaction
import net.minecraft.core.BlockPos
import net.minecraft.server.level.ServerLevel
import net.minecraft.world.entity.Entity
import net.minecraft.world.item.Item
import net.minecraft.world.level.material.Fluids
import net.minecraft.world.phys.Vec3

/**
 * Each ABOVE_ position is one block higher than the block it names.
 */
val CHEST = BlockPos(0, 64, 0)
val TANK = BlockPos(2, 64, 0)
val PEN = BlockPos(4, 64, 0)
val ABOVE_CHEST = BlockPos(0, 65, 0)
val ABOVE_TANK = BlockPos(2, 65, 0)

/**
 * Its own outer transaction is committed so the insert stays; closing without the commit would
 * undo it.
 */
fun <T> Storage<T>.fill(resource: T, amount: Long) = Transaction.openOuter().use { insert(resource, amount, it); it.commit() }

class World {
    val level = ServerLevel()
    val chest = SlotStorage<ItemVariant>(27, 64)
    val tank = SlotStorage<FluidVariant>(1, 7 * BUCKET / 2)
    val pig = Entity(PEN.center)

    init {
        // Keyed by level and position, the pair the lookup's find reads, so conduits ending at
        // CHEST or TANK reach these storages.
        ItemStorage.SIDED[level to CHEST] = chest
        FluidStorage.SIDED[level to TANK] = tank
        chest.fill(ItemVariant(Item("cobblestone")), 16)
        chest.fill(ItemVariant(Item("diamond")), 8)
        tank.fill(FluidVariant.of(Fluids.WATER), 2 * BUCKET)
        level.addFreshEntity(pig)
    }

    /**
     * Throws a NullPointerException for an id that loadMod has not registered, so loadMod must run
     * before any cast; returns the action's cost.
     */
    fun cast(id: String, stack: MutableList<Iota>) = IXplatAbstractions.INSTANCE.actionRegistry[id]!!.action.operate(StaffCastEnv(level), stack)

    override fun toString() = "$level, chest [$chest], tank [$tank]"
}

// As Fabric's kotlin adapter runs the object that fabric.mod.json names.
fun loadMod() {
    // Takes the first "value" string in fabric.mod.json as the entry point's class name, then
    // reads that class's static INSTANCE field, the one a Kotlin object has.
    val main = Regex("\"value\": \"(.+?)\"").find(World::class.java.getResource("/fabric.mod.json")!!.readText())!!.groupValues[1]
    (Class.forName(main).getField("INSTANCE").get(null) as ModInitializer).onInitialize()
}

fun main() {
    loadMod()
    val world = World()
    val up = Vec3(.0, 1.0, .0)
    // All five casts share one World, so each starts from what the earlier ones left.
    for ((spell, source, sink) in listOf(Triple("spit", CHEST, ABOVE_CHEST), Triple("slurp", ABOVE_CHEST, CHEST),
        Triple("spit", TANK, ABOVE_TANK), Triple("slurp", ABOVE_TANK, TANK), Triple("transplace", PEN, CHEST))) {
        // The four vectors the conduit pops, in order: source center, source face, sink center,
        // sink face; up makes both faces UP.
        val stack = listOf(source.center, up, sink.center, up).map { Vec3Iota(it) }.toMutableList<Iota>()
        val cost = world.cast("hexportation:conduit", stack) + world.cast("hexportation:$spell", stack)
        println("$spell cost $cost media: $world")
    }
}
