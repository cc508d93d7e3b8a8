// Stand-in for NMS 1.8's PacketPlayInArmAnimation (0x0A), which has an empty body.
package net.minecraft.server.v1_8_R3;

public class PacketPlayInArmAnimation implements Packet<Object> {
}
