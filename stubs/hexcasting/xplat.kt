// Stand-in for Hex Casting.
package at.petrak.hexcasting.xplat

import at.petrak.hexcasting.api.casting.ActionRegistryEntry
import net.minecraft.core.Registry

class IXplatAbstractions {
    val actionRegistry = Registry<ActionRegistryEntry>()
    companion object { val INSTANCE = IXplatAbstractions() }
}
