package unnamed;

/**
 * Implementations expose an enabled flag plus two integer queries.
 */
public abstract interface Toggleable
{
    public abstract boolean isEnabled();

    public abstract void setEnabled(boolean enabled);

    public abstract int getState(int index);

    public abstract boolean matches(int first, int second);
}
