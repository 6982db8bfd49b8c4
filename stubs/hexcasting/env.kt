// Stand-in for Hex Casting.
package at.petrak.hexcasting.api.casting.eval.env

import at.petrak.hexcasting.api.casting.eval.CastingEnvironment
import net.minecraft.server.level.ServerLevel

class CircleCastEnv(world: ServerLevel) : CastingEnvironment(world)
/**
 * Takes only a level, unlike Hex Casting, whose staff casts need the player and hand.
 */
class StaffCastEnv(world: ServerLevel) : CastingEnvironment(world)
