// Stand-in for Minecraft's ScreenTexts (not the real class): only what this mod calls.
package net.minecraft;

public class class_5244 {
    public static final class_2561 field_39003 = class_2561.method_43470("");
    public static final class_2561 field_24334 = class_2561.method_43471("gui.done");
    public static final class_2561 field_24335 = class_2561.method_43471("gui.cancel");
}
