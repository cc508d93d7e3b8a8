// Stand-in for NMS 1.8's BaseBlockPosition: fields a, c, d hold x, y, z.
package net.minecraft.server.v1_8_R3;

/**
 * Unlike NMS, equal coordinates are not equal here.
 */
public class BaseBlockPosition {
    private final int a;
    private final int c;
    private final int d;

    public BaseBlockPosition(int x, int y, int z) {
        a = x;
        c = y;
        d = z;
    }

    public int getX() {
        return a;
    }

    public int getY() {
        return c;
    }

    public int getZ() {
        return d;
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + "{x=" + a + ", y=" + c + ", z=" + d + "}";
    }
}
