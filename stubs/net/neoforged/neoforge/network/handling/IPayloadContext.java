// Stand-in for NeoForge's net.neoforged.neoforge.network.handling.IPayloadContext.
package net.neoforged.neoforge.network.handling;

public interface IPayloadContext {
    /** Runs the work on the receiving side's game thread, on its next tick. */
    void enqueueWork(Runnable work);
}
