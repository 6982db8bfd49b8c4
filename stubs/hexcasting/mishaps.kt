// Stand-in for Hex Casting.
package at.petrak.hexcasting.api.casting.mishaps

import at.petrak.hexcasting.api.casting.iota.Iota

/**
 * Drops perpetrator and index; Hex Casting keeps both.
 */
class MishapInvalidIota(perpetrator: Iota, reverseIdx: Int, expected: String) : Exception(expected) {
    companion object {
        fun of(perpetrator: Iota, reverseIdx: Int, name: String) = MishapInvalidIota(perpetrator, reverseIdx, "hexcasting.mishap.invalid_value.$name")
        fun ofType(perpetrator: Iota, reverseIdx: Int, name: String) = of(perpetrator, reverseIdx, "class.$name")
    }
}
