package Futu;

import javax.microedition.lcdui.Graphics;

import unnamed.BaseWidget;
import unnamed.LayoutBase;
import unnamed.TextSprite;

/**
 * Draws text wrapped into lines, or, when align equals MODE_SCROLL and the text wraps to more than
 * one line, as a single line sliding back and forth inside a clipped box.
 */
public final class ScrollText extends BaseWidget {
    
    private static byte MODE_STATIC = 0;
    public static byte MODE_SCROLL  = 2;
    
    private static byte DIR_LEFT  = 1;
    private static byte DIR_RIGHT = 2;
    private byte scrollDirection  = DIR_RIGHT;
    private int scrollOffset;
    private int textWidth;
    private long lastScrollTime;
    
    private TextSprite style;
    private String[] lines;
    private int lineHeight;
    
    public ScrollText(LayoutBase parent, boolean visible) {
        super(parent, visible);
        // The widget always starts visible, whatever the argument, so the first paint draws.
        super.visible = true;
    }
    
    public final void setStyle(TextSprite style) {
        this.style = style;
        
        lineHeight = style.font.getHeight();
        
        if (style.text != null) {
            wrapText();
            textWidth = this.style.font.stringWidth(this.style.text);
        }
    }

    private void wrapText() {
        // A null language falls back to word wrapping; "zh" text is broken per character because
        // it has no spaces to split on.
        if (Screen.language == null || !Screen.language.equals("zh")) {
            String[] words = TextWrap.split(style.text, " ");
            lines = TextWrap.wrapWords(words, style.width, style.font);
        } else {
            lines = TextWrap.wrapText(style.text, style.width, style.font);
        }
    }

    public final void setText(String text) {
        style.text = text;
        textWidth  = style.font.stringWidth(style.text);
        wrapText();
    }
    
    public final void paint(Graphics graphics) {
        if (selected) return;
        // visible is a one-shot redraw flag: it is cleared here, so later paints draw only while
        // enabled is true or something sets visible again.
        if (visible || enabled) {
            visible = false;
        } else {
            return;
        }
        
        if (lines == null) return;
        
        int accumY = parent.marginTop + style.marginTop;
        
        graphics.setFont(style.font);
        graphics.setColor(style.color);

        if (style.align == MODE_SCROLL && lines.length > 1) {

            // The caller's clip is saved and restored below so the sliding text stays inside its
            // box without shrinking later drawing.
            int xOld      = graphics.getClipX();
            int yOld      = graphics.getClipY();
            int widthOld  = graphics.getClipWidth();
            int heightOld = graphics.getClipHeight();
            graphics.setClip(parent.marginLeft + style.marginLeft,
                    accumY,
                    style.width,
                    style.height);

            graphics.drawString(style.text, parent.marginLeft + style.marginLeft + scrollOffset, accumY, style.gravity);

            // Moves at most once every 100 ms by a tenth of the font height, at least 1 px: a 16
            // px font steps 1 px, a 24 px font 2 px.
            if (System.currentTimeMillis() - lastScrollTime >= 100) {
                if (scrollDirection == DIR_LEFT) {
                    if (scrollOffset >= 0) {
                        scrollDirection = DIR_RIGHT;
                    } else {
                        scrollOffset += Math.max(style.font.getHeight()/10, 1);
                    }
                } else
                if (scrollDirection == DIR_RIGHT) {
                    // Turns once the text's right end reaches the box's right edge: textWidth 300
                    // and width 200 stop near offset -100.
                    if (0 - scrollOffset >= textWidth - style.width) {
                        scrollDirection = DIR_LEFT;
                    } else {
                        scrollOffset -= Math.max(style.font.getHeight()/10, 1);
                    }
                }

                lastScrollTime = System.currentTimeMillis();
            }

            graphics.setClip(xOld, yOld, widthOld, heightOld);
        } else {
            for (int i = 0; i < lines.length; i++) {
                graphics.drawString(lines[i], parent.marginLeft + style.marginLeft, accumY, style.gravity);
                accumY += lineHeight;
            }
        }

    }

    public final void setSelected(boolean selected) {
        this.selected = selected;
    }
    
    public final void paintAt(Graphics graphics, int offsetX, int offsetY) {
        parent.marginLeft += offsetX;
        parent.marginTop  += offsetY;

        paint(graphics);

        parent.marginLeft -= offsetX;
        parent.marginTop  -= offsetY;
    }
}
