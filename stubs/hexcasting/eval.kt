// Stand-in for Hex Casting.
package at.petrak.hexcasting.api.casting.eval

import net.minecraft.server.level.ServerLevel

abstract class CastingEnvironment(val world: ServerLevel)
