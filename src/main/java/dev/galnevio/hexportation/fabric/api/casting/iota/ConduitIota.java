/*
 * Carries a conduit as a Hex Casting value: a source block and a sink block, each with the face it
 * is reached from. The record turns those ends into Fabric storages, looking both up in the given
 * level through the item or fluid sided lookup and returning them as a (source, sink) pair.
 */
package dev.galnevio.hexportation.fabric.api.casting.iota;

import at.petrak.hexcasting.api.casting.iota.Iota;
import kotlin.Pair;
import net.fabricmc.fabric.api.transfer.v1.fluid.*;
import net.fabricmc.fabric.api.transfer.v1.item.*;
import net.fabricmc.fabric.api.transfer.v1.storage.*;
import net.minecraft.core.*;
import net.minecraft.server.level.ServerLevel;

public class ConduitIota extends Iota {
    public final Conduit conduit;

    public ConduitIota(Conduit conduit) {
        this.conduit = conduit;
    }

    // The storages at the source and the sink, each null where there is none.
    public record Conduit(BlockPos source, Direction sourceDir, BlockPos sink, Direction sinkDir) {
        public Pair<Storage<ItemVariant>, Storage<ItemVariant>> getItemStoragesOrNull(ServerLevel level) {
            return find(ItemStorage.SIDED, level);
        }

        public Pair<Storage<FluidVariant>, Storage<FluidVariant>> getFluidStoragesOrNull(ServerLevel level) {
            return find(FluidStorage.SIDED, level);
        }

        private <A> Pair<A, A> find(BlockApiLookup<A> lookup, ServerLevel level) {
            return new Pair<>(lookup.find(level, source, sourceDir), lookup.find(level, sink, sinkDir));
        }
    }
}
