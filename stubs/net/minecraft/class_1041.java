package net.minecraft;

import java.util.HashSet;
import java.util.Set;

/** Stand-in for Minecraft's Window: one handle and the keys held down in it. */
public class class_1041 {
    public final Set<Integer> pressed = new HashSet<>();

    public long method_4490() {
        return 1L;
    }
}
