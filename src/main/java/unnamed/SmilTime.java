package unnamed;

/**
 * A SMIL time value. resolved 1 holds a time of millis milliseconds (0 by default); resolved 0
 * means "indefinite" or a time that depends on an event.
 */
public final class SmilTime
{
	public int resolved;
	public int millis;

	public SmilTime(int resolved)
	{
		this.resolved = resolved;
	}

	public SmilTime(SmilTime other)
	{
		this.resolved = other.resolved;
		this.millis = other.millis;
	}
}
