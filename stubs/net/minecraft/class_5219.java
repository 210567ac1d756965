package net.minecraft;

/** Stand-in for Minecraft's SaveProperties. */
public interface class_5219 {
    String method_150();
}
