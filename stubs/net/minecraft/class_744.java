package net.minecraft;

/** Stand-in for Minecraft's Input: the movement the player asks for this tick. */
public class class_744 {
    public float field_3907;
    public float field_3905;
    public boolean field_3910;
    public boolean field_3909;
    public boolean field_3908;
    public boolean field_3906;
    public boolean field_3904;
    public boolean field_3903;

    public void tick() {
    }
}
