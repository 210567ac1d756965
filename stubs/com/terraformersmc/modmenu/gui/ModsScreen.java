package com.terraformersmc.modmenu.gui;

import com.terraformersmc.modmenu.api.ModMenuApi;
import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.class_2561;
import net.minecraft.class_310;
import net.minecraft.class_437;

/** Stand-in for Mod Menu's mod list screen, whose config button opens a mod's screen over it. */
public class ModsScreen extends class_437 {
    public ModsScreen() {
        super(class_2561.method_43470("Mods"));
    }

    /** Opens this screen, then each "modmenu" entrypoint's config screen with this screen as its parent. */
    public static void open(class_310 client) {
        ModsScreen mods = new ModsScreen();
        client.method_1507(mods);
        for (ModMenuApi api : FabricLoader.getInstance().getEntrypoints("modmenu", ModMenuApi.class)) {
            client.method_1507(api.getModConfigScreenFactory().create(mods));
        }
    }
}
