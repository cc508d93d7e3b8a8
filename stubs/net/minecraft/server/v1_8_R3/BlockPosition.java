// Stand-in for NMS 1.8's BlockPosition, packed on the wire as x:26 | y:12 | z:26 bits of a long.
package net.minecraft.server.v1_8_R3;

public class BlockPosition extends BaseBlockPosition {
    public BlockPosition(int x, int y, int z) {
        super(x, y, z);
    }

    public long asLong() {
        return ((long) getX() & 0x3FFFFFF) << 38 | ((long) getY() & 0xFFF) << 26 | (long) getZ() & 0x3FFFFFF;
    }

    public static BlockPosition fromLong(long v) {
        return new BlockPosition((int) (v >> 38), (int) (v << 26 >> 52), (int) (v << 38 >> 38));
    }
}
