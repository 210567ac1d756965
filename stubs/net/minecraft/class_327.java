package net.minecraft;

/** Stand-in for Minecraft's TextRenderer: the font screens draw with. */
public class class_327 {
}
