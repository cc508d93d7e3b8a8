// Stand-in for NMS 1.8's Container: c is the slot list (entries unused, only its size matters).
package net.minecraft.server.v1_8_R3;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class Container {
    public List c;

    public Container(int slots) {
        c = new ArrayList<>(Collections.nCopies(slots, null));
    }
}
