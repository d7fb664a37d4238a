// Stand-in for the game's net.minecraft.client.gui.Font: a small monospaced font.
package net.minecraft.client.gui;

public class Font {
    public final int lineHeight = 9;
    final java.awt.Font awtFont = new java.awt.Font(java.awt.Font.MONOSPACED, java.awt.Font.PLAIN, 8);

    public int width(String text) {
        return text.length() * 6;
    }
}
