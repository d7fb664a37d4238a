// Stand-in for the game's net.minecraft.client.gui.GuiGraphics: paints fills, outlines and text into an image.
package net.minecraft.client.gui;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.util.ArrayList;
import java.util.List;

public class GuiGraphics {
    /** The strings drawn, in order. */
    public final List<String> drawnText = new ArrayList<>();
    private final BufferedImage image;
    private final Graphics2D graphics;

    public GuiGraphics(int width, int height) {
        image = new BufferedImage(width, height, BufferedImage.TYPE_INT_ARGB);
        graphics = image.createGraphics();
    }

    public BufferedImage image() {
        return image;
    }

    public int guiWidth() {
        return image.getWidth();
    }

    public int guiHeight() {
        return image.getHeight();
    }

    /** Blends the ARGB colour over the rectangle between the two corners. */
    public void fill(int x1, int y1, int x2, int y2, int argb) {
        graphics.setColor(new Color(argb, true));
        graphics.fillRect(Math.min(x1, x2), Math.min(y1, y2), Math.abs(x2 - x1), Math.abs(y2 - y1));
    }

    public void renderOutline(int x, int y, int width, int height, int argb) {
        fill(x, y, x + width, y + 1, argb);
        fill(x, y + height - 1, x + width, y + height, argb);
        fill(x, y + 1, x + 1, y + height - 1, argb);
        fill(x + width - 1, y + 1, x + width, y + height - 1, argb);
    }

    public int drawString(Font font, String text, int x, int y, int argb, boolean dropShadow) {
        // Records the string in drawnText and paints into an AWT image; the game's GuiGraphics
        // keeps no such list and draws through its render pipeline.
        drawnText.add(text);
        graphics.setFont(font.awtFont);
        if (dropShadow) {
            graphics.setColor(new Color((argb & 0xFCFCFC) >> 2 | (argb & 0xFF000000), true));
            graphics.drawString(text, x + 1, y + font.lineHeight);
        }
        graphics.setColor(new Color(argb, true));
        graphics.drawString(text, x, y + font.lineHeight - 1);
        return x + font.width(text);
    }
}
