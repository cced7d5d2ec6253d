/*
 * Draws a button in one of two states and passes fire to a listener. paintAt adds the parent box's
 * margins to the offset it is given, so a container such as ScrollList can place the button
 * relative to its own edge. When focused, the focused sprite is drawn with the arrow on top;
 * otherwise the normal sprite is drawn. Then the label of that state is drawn. setHighlighted
 * switches the state, and a tap inside the box calls it.
 */
package Futu;

import javax.microedition.lcdui.Graphics;

import unnamed.BaseWidget;
import unnamed.LayoutBase;
import unnamed.SvgSprite;
import unnamed.TextSprite;
import unnamed.Toggleable;

/**
 * A button drawn with its normal sprite, or when focused with its focused sprite and the arrow,
 * and the label of that state. Fire passes its command to its listener.
 */
public final class MenuButton extends BaseWidget implements Toggleable {

    private SvgSprite normalSprite, focusedSprite, arrowSprite;
    private TextSprite focusedLabel, normalLabel;

    public MenuButton(LayoutBase parent) {
        super(parent);
    }

    /**
     * The focused label comes first and the normal one second; setText later writes into these
     * same objects.
     */
    public final void setIcons(TextSprite focusedLabel, TextSprite normalLabel) {
        this.focusedLabel = focusedLabel;
        this.normalLabel = normalLabel;
    }

    public final void setSprites(SvgSprite normal, SvgSprite focused, SvgSprite arrow) {
        normalSprite = normal;
        focusedSprite = focused;
        arrowSprite = arrow;
    }

    /**
     * Stored as Panel.setListeners stores it.
     */
    public final void setCommand(TextStyle command, ChangeListener listener) {
        this.command = command;
        commandListener = listener;
    }

    public final void setHighlighted(boolean highlighted) {
        focused = highlighted;
        visible = true;
    }

    /**
     * setIcons must run first, or both labels are null and this throws.
     */
    public final void setText(String focusedText, String normalText) {
        focusedLabel.text = focusedText;
        normalLabel.text = normalText;
    }

    public final void paint(Graphics g) {
        paintAt(g, 0, 0);
    }

    /**
     * Sprites and labels are placed at x, y plus the parent's and their own margins.
     */
    public final void paintAt(Graphics g, int x, int y) {
        // selected means hidden, the same field isHidden reports.
        if (selected) return;
        x += parent.marginLeft;
        y += parent.marginTop;

        if (focused) {
            // The arrow is drawn after the focused sprite so that it lies on top of it.
            drawSprite(g, focusedSprite, x, y);
            drawSprite(g, arrowSprite, x, y);
        } else {
            drawSprite(g, normalSprite, x, y);
        }

        TextSprite label = focused ? focusedLabel : normalLabel;
        if (label != null && label.text != null) {
            g.setFont(label.font);
            g.setColor(label.color);
            g.drawString(label.text, x + label.marginLeft, y + label.marginTop, label.gravity);
        }
    }

    private static void drawSprite(Graphics g, SvgSprite sprite, int x, int y) {
        // A missing sprite or an unloaded image is skipped, so a button may be built without an
        // arrow.
        if (sprite != null && sprite.image != null) {
            g.drawImage(sprite.image, x + sprite.marginLeft, y + sprite.marginTop, sprite.gravity);
        }
    }

    public final boolean isHidden() {
        return selected;
    }

    public final void setFocused(boolean enabled) {
        setHighlighted(enabled);
    }

    public final int handleKey(int keyCode) {
        // Returns 1 only when fire reaches a listener; any other key gives 0, so the caller can
        // hand it on.
        if (keyCode == Screen.fireKey && commandListener != null) {
            commandListener.onChange(command);
            return 1;
        }
        return 0;
    }

    public final boolean handlePointer(int x, int y) {
        // Left and top edges count as inside, right and bottom do not; a hit only highlights the
        // button and does not run the command.
        if (x >= parent.marginLeft && x < parent.marginLeft + parent.width
                && y >= parent.marginTop && y < parent.marginTop + parent.height) {
            setHighlighted(true);
            return true;
        }
        return false;
    }
}
