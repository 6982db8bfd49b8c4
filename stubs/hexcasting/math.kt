// Stand-in for Hex Casting.
package at.petrak.hexcasting.api.casting.math

enum class HexDir { EAST }

data class HexPattern(val startDir: HexDir, val angles: String) {
    /**
     * Stores the string unchecked, unlike Hex Casting, which parses each letter and rejects
     * unknown ones.
     */
    companion object { fun fromAngles(signature: String, startDir: HexDir) = HexPattern(startDir, signature) }
}
