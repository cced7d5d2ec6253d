package unnamed;

/**
 * An item a screen can focus: it takes keys and pointer presses and reports whether it is hidden.
 */
public abstract interface Toggleable
{
    public abstract boolean isHidden();

    public abstract void setFocused(boolean enabled);

    public abstract int handleKey(int keyCode);

    public abstract boolean handlePointer(int x, int y);
}
