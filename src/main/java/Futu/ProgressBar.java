/*
 * Paints a horizontal progress bar with a two-pixel border. The outer and inner border rings are
 * drawn first. The filled part is split into an upper and a lower colour band, and the unfilled
 * remainder gets the background colour.
 */
package Futu;

import javax.microedition.lcdui.Graphics;

/**
 * A bar inside a two-colour border: the filled part has an upper and a lower colour, the rest the
 * background colour.
 */
public final class ProgressBar {
    private int x, y, width, height;
    private int backgroundColor;
    private int barTop, barBottom;
    private int borderOuter, borderInner;
    private double progress;

    public ProgressBar(int x, int y, int width, int height) {
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
    }

    public final void setBackgroundColor(int color) {
        backgroundColor = color;
    }

    public final void setBarColors(int top, int bottom) {
        barTop = top;
        barBottom = bottom;
    }

    public final void setBorderColors(int outer, int inner) {
        borderOuter = outer;
        borderInner = inner;
    }

    /**
     * 0 is empty, 1 full.
     */
    public final void setProgress(double progress) {
        this.progress = progress;
    }

    public final void paint(Graphics g) {
        g.setColor(borderOuter);
        // drawRect spans width + 1 pixels, so width - 1 makes the outer ring exactly width pixels
        // wide.
        g.drawRect(x, y, width - 1, height - 1);
        g.setColor(borderInner);
        g.drawRect(x + 1, y + 1, width - 3, height - 3);

        int innerWidth = width - 4;
        int innerHeight = height - 4;
        // The fill is truncated toward zero: a width of 104 gives an inner width of 100, and
        // progress 0.357 fills 35 pixels.
        int filled = (int) (innerWidth * progress);
        g.setColor(backgroundColor);
        g.fillRect(x + 2 + filled, y + 2, innerWidth - filled, innerHeight);
        g.setColor(barTop);
        g.fillRect(x + 2, y + 2, filled, innerHeight / 2);
        g.setColor(barBottom);
        // The lower band takes the odd row: an inner height of 9 gives 4 rows on top and 5 below.
        g.fillRect(x + 2, y + 2 + innerHeight / 2, filled, innerHeight - innerHeight / 2);
    }
}
