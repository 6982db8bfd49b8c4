/*
 * Registers the four actions when the mod loads: each name becomes the id "hexportation:<name>" in
 * Hex Casting's action registry, paired with the pattern its angle signature draws when started
 * facing east.
 */
package dev.galnevio.hexportation

import at.petrak.hexcasting.api.casting.ActionRegistryEntry
import at.petrak.hexcasting.api.casting.math.HexDir
import at.petrak.hexcasting.api.casting.math.HexPattern
import at.petrak.hexcasting.xplat.IXplatAbstractions
import dev.galnevio.hexportation.fabric.casting.actions.*
import net.fabricmc.api.ModInitializer
import net.minecraft.core.Registry
import org.apache.logging.log4j.LogManager
import org.apache.logging.log4j.Logger

object Hexportation : ModInitializer {
    const val MOD_ID = "hexportation"
    @JvmField val LOGGER: Logger = LogManager.getLogger(MOD_ID)

    override fun onInitialize() {
        // The start test expects four distinct patterns, so each signature must stay unique.
        for ((name, signature, action) in listOf(Triple("conduit", "qaqwqaq", OpMakeConduit), Triple("spit", "waqqqqaw", OpSpit),
                Triple("slurp", "wdeeeedw", OpSlurp), Triple("transplace", "wqwewqw", OpTransplace))) {
            val entry = ActionRegistryEntry(HexPattern.fromAngles(signature, HexDir.EAST), action)
            Registry.register(IXplatAbstractions.INSTANCE.actionRegistry, "$MOD_ID:$name", entry)
        }
    }
}
