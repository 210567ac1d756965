package com.terraformersmc.modmenu.api;

/** Stand-in for Mod Menu's entrypoint type ("modmenu" in fabric.mod.json). */
public interface ModMenuApi {
    ConfigScreenFactory<?> getModConfigScreenFactory();
}
