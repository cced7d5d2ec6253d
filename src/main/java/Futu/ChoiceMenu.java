package Futu;

import javax.microedition.lcdui.Graphics;

import unnamed.BaseWidget;
import unnamed.LayoutBase;
import unnamed.SvgSprite;
import unnamed.Toggleable;

/**
 * Up to three buttons, each bound to a target TextStyle; fire, soft keys or taps pass the chosen
 * target to the listener.
 */
public final class ChoiceMenu extends BaseWidget implements Toggleable {
    
    private TextStyle leftTarget, centerTarget, rightTarget;
    private ChangeListener listener;
    private MenuButton leftButton, centerButton, rightButton;
    private MenuButton[] buttons;
    private int selectedIndex;
    private SvgSprite background;
    private byte mode = 0;

    public ChoiceMenu(LayoutBase parent, byte mode) {
        super(parent);
        this.mode = mode;
    }

    public final void setListener(ChangeListener listener) {
        this.listener = listener;
    }

    public final void setBackground(SvgSprite background) {
        this.background = background;
    }

    public final void setButtons(MenuButton left, MenuButton center, MenuButton right) {
        this.leftButton   = left;
        this.centerButton = center;
        this.rightButton = right;
    }
    
    public final void setLabels(String left, String center, String right,
                                TextStyle targetLeft, TextStyle targetCenter, TextStyle targetRight,
                                int selected) {
        visible = true;

        if (leftButton != null) {
            // A button with no target is flagged selected and is left out of the buttons array, so
            // key navigation skips it.
            leftButton.selected = targetLeft   == null;
            leftButton.setHighlighted(false);
            leftButton.setText(left, left);
        }
        if (centerButton != null) {
            centerButton.selected = targetCenter == null;
            centerButton.setHighlighted(false);
            centerButton.setText(center, center);
        }
        if (rightButton != null) {
            rightButton.selected = targetRight  == null;
            rightButton.setHighlighted(false);
            rightButton.setText(right, right);
        }
        
        leftTarget   = targetLeft;
        centerTarget = targetCenter;
        rightTarget  = targetRight;

        // build array for iteration
        int sz = 0;
        if (leftTarget != null) sz++;
        if (centerTarget != null) sz++;
        if (rightTarget != null) sz++;

        buttons = new MenuButton[sz];

        int index = 0;

        if (leftTarget != null) {
            buttons[index] = leftButton;
            index++;
        }

        if (centerTarget != null) {
            buttons[index] = centerButton;
            index++;
        }

        if (rightTarget != null) {
            buttons[index]   = rightButton;
        }

        // -1 means nothing is highlighted; any other value must be below buttons.length.
        selectedIndex = selected;
        if (selectedIndex != -1) buttons[selectedIndex].setHighlighted(true);
    }
    
    public final void paint(Graphics graphics) {
        if (!enabled && !visible) return;
        visible = false;

        if (background != null) {
            graphics.drawImage(background.image, parent.marginLeft + background.marginLeft,
                    parent.marginTop + background.marginTop, background.gravity);
        }

        // Mode 0 draws the buttons: center at mid-width, right at the right edge.
        if (mode == 0) {
            if (leftButton   != null) leftButton.paintAt(graphics, parent.marginLeft, parent.marginTop);
            if (centerButton != null) centerButton.paintAt(graphics, parent.marginLeft + parent.width / 2, parent.marginTop);
            if (rightButton  != null) rightButton.paintAt(graphics, parent.marginLeft + parent.width, parent.marginTop);
        }
    }

    public final int handleKey(int keyCode) {

        // A focused button takes precedence; otherwise fire falls through to the center target
        // check further down.
        if (keyCode == Screen.KEY_FIRE) {
            if (leftButton != null && leftButton.focused) {
                listener.onChange(leftTarget);
                return 1;
            } else if (centerButton != null && centerButton.focused) {
                listener.onChange(centerTarget);
                return 1;
            } else if (rightButton != null && rightButton.focused) {
                listener.onChange(rightTarget);
                return 1;
            }
        }

        if (keyCode == -6) {
            if (leftTarget != null && listener != null) {
                listener.onChange(leftTarget);
                return 1;
            } else return 0;
        }
        if (keyCode == Screen.KEY_FIRE) {
            if (centerTarget != null) {
                listener.onChange(centerTarget);
                return 1;
            } else return 0;
        }
        if (keyCode == -7) {
            if (rightTarget != null) {
                listener.onChange(rightTarget);
                return 1;
            } else return 0;
        }
        
        // Up and down cycle with wraparound, for example up from index 0 goes to the last button.
        // With one button or none the key is left unhandled.
        if (Screen.keysEnabled && keyCode == Screen.KEY_UP) {
            if (buttons.length <= 1) return 0;
            
            if (selectedIndex != -1) buttons[selectedIndex].setHighlighted(false);
            
            if (selectedIndex <= 0)
                selectedIndex = buttons.length - 1;
            else
                selectedIndex--;
            
            buttons[selectedIndex].setHighlighted(true);
            
            // Requests a redraw on the next paint.
            visible = true;
            
            return 1;
            
        } else
            if (Screen.keysEnabled && keyCode == Screen.KEY_DOWN) {
                
                if (buttons.length <= 1) return 0;
                
                if (selectedIndex != -1) buttons[selectedIndex].setHighlighted(false);
                
                if (selectedIndex == buttons.length - 1)
                    selectedIndex = 0;
                else
                    selectedIndex++;
                
                buttons[selectedIndex].setHighlighted(true);
                
                visible = true;
                return 1;
                
            } else if (Screen.keysEnabled && keyCode == Screen.KEY_ENTER) {
                
                
                // Enter is consumed without any action.
                return 1;
            }
        
        // 0 tells the caller the key was not handled.
        return 0;
    }
    
    /**
     * Focusing with keys highlights the current button, defaulting to the first; unfocusing clears
     * all three highlights, so all three buttons must be set.
     */
    public final void setFocused(boolean enabled) {
        focused = enabled;
        visible = true;

        if (enabled && Screen.keysEnabled && buttons.length > 0) {
            if (selectedIndex == -1) selectedIndex = 0;
            buttons[selectedIndex].setHighlighted(true);
        } else {
            leftButton.setHighlighted(false);
            centerButton.setHighlighted(false);
            rightButton.setHighlighted(false);
        }
    }

    /**
     * A point outside the menu changes nothing; inside, the menu is marked visible and focused
     * even when no button is hit and false is returned.
     */
    public final boolean handlePointer(int x, int y) {
        if (x < parent.marginLeft || x > parent.marginLeft + parent.width
                || y < parent.marginTop || y > parent.marginTop + parent.height) {
            return false;
        } else {
            visible = true;
            focused = true;

            if (leftTarget != null &&
                    x >= parent.marginLeft + leftButton.parent.marginLeft
                    && x <= parent.marginLeft + leftButton.parent.marginLeft + leftButton.parent.width
                    && y < parent.marginTop + leftButton.parent.marginTop + leftButton.parent.height
                    && y >= parent.marginTop + leftButton.parent.marginTop) {

                leftButton.setHighlighted(true);
                centerButton.setHighlighted(false);
                rightButton.setHighlighted(false);

                return true;

            } else
                if (centerTarget != null &&
                        x >= parent.marginLeft + parent.width / 2 - centerButton.parent.width / 2
                        && x <= parent.marginLeft + parent.width / 2 + centerButton.parent.width / 2
                        && y < parent.marginTop + centerButton.parent.marginTop + centerButton.parent.height
                        && y >= parent.marginTop + centerButton.parent.marginTop) {

                    centerButton.setHighlighted(true);
                    leftButton.setHighlighted(false);
                    rightButton.setHighlighted(false);

                    return true;

                } else
                    if (rightTarget != null
                            && x < parent.marginLeft + parent.width + rightButton.parent.marginLeft
                            && x >= parent.marginLeft + parent.width + rightButton.parent.marginLeft - rightButton.parent.width
                            && y < parent.marginTop + rightButton.parent.marginTop + rightButton.parent.height
                            && y >= parent.marginTop + rightButton.parent.marginTop) {

                        rightButton.setHighlighted(true);
                        leftButton.setHighlighted(false);
                        centerButton.setHighlighted(false);

                        return true;
                    }
        }

        return false;
    }

    public final boolean isHidden() {
        // Reports the selected flag.
        return selected;
    }
    
}
