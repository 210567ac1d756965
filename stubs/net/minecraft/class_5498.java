package net.minecraft;

/** Stand-in for Minecraft's Perspective. */
public enum class_5498 {
    field_26664("first_person"),
    /**
     * Lacks the game's front-view perspective.
     */
    field_26665("third_person_back");

    public final String label;

    class_5498(String label) {
        this.label = label;
    }
}
