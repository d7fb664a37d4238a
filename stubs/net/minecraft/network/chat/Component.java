// Stand-in for the game's net.minecraft.network.chat.Component: literal text or a translation key.
package net.minecraft.network.chat;

public interface Component {
    /** The text, or for a translatable component its key (the stand-in loads no language). */
    String getString();

    static Component literal(String text) {
        return new Text(text);
    }

    static Component translatable(String key) {
        return new Text(key);
    }

    record Text(String getString) implements Component {}
}
