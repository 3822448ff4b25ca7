// Stand-in for Minecraft's chat text, holding only what this project calls: plain strings.
package net.minecraft.text;

public final class Text {
    private final String string;

    private Text(String string) {
        this.string = string;
    }

    public static Text literal(String string) {
        return new Text(string);
    }

    public String getString() {
        return string;
    }
}
