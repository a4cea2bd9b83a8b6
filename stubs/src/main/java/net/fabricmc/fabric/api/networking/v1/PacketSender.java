// Stand-in for Fabric API's PacketSender: only what the EQ mod calls.
package net.fabricmc.fabric.api.networking.v1;

/**
 * Empty here; Fabric's PacketSender declares packet-sending methods.
 */
public interface PacketSender {
}
