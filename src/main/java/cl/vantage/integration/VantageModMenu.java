package cl.vantage.integration;

import com.terraformersmc.modmenu.api.ConfigScreenFactory;
import com.terraformersmc.modmenu.api.ModMenuApi;

/** Mod Menu entry point: makes Vantage's settings the configuration screen. */
public class VantageModMenu implements ModMenuApi {
    @Override
    public ConfigScreenFactory<?> getModConfigScreenFactory() {
        // The screen Mod Menu passes in becomes the parent that the options screen returns to on
        // close.
        return VantageOptionsScreen::new;
    }
}
