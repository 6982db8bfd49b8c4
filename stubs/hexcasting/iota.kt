// Stand-in for Hex Casting.
package at.petrak.hexcasting.api.casting.iota

import net.minecraft.world.phys.Vec3

abstract class Iota
data class Vec3Iota(val vec3: Vec3) : Iota()
