// Stand-in for NMS 1.8's EnumProtocolDirection.
package net.minecraft.server.v1_8_R3;

public enum EnumProtocolDirection {
    SERVERBOUND, CLIENTBOUND
}
