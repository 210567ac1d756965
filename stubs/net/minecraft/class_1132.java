package net.minecraft;

/** Stand-in for Minecraft's IntegratedServer: the singleplayer server of one save. */
public class class_1132 {
    private final String levelName;

    public class_1132(String levelName) {
        this.levelName = levelName;
    }

    public class_5219 method_27728() {
        return () -> levelName;
    }
}
