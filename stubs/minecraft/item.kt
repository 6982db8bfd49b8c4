// Stand-in for Minecraft 1.20.1.
package net.minecraft.world.item

class Item(val name: String) {
    override fun toString() = name
}

class ItemStack(val item: Item, var count: Int, val tag: String = "") {
    override fun toString() = "$count $item"
}
