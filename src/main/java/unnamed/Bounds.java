/*
 * Mutable rectangle of four public edge coordinates; the copy constructor duplicates another's
 * edges.
 */
package unnamed;

public final class Bounds
{
	public int left;
	public int top;
	public int right;
	public int bottom;
	
	public Bounds()
	{
		
	}
	
	public Bounds(Bounds other)
	{
		this.left = other.left;
		this.top = other.top;
		this.right = other.right;
		this.bottom = other.bottom;
	}
}
