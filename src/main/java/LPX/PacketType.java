/*
 * Fourteen constants: eleven PacketPlayIn kinds, such as position, block place, window click and
 * custom payload, and three PacketPlayOut kinds for position, entity teleport and entity velocity.
 */
package LPX;

/**
 * Packet types, named exactly as the packet classes.
 */
public enum PacketType {
    PacketPlayInCustomPayload, PacketPlayInBlockPlace, PacketPlayInWindowClick, PacketPlayInSetCreativeSlot,
    PacketPlayInArmAnimation, PacketPlayInUpdateSign, PacketPlayInUseItem, PacketPlayInAutoRecipe,
    PacketPlayInTabComplete, PacketPlayInPosition, PacketPlayInPositionLook, PacketPlayOutPosition,
    PacketPlayOutEntityTeleport, PacketPlayOutEntityVelocity
}
