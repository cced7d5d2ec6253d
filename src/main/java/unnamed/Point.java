/*
 * Mutable integer x and y pair, defaulting to the origin.
 */
package unnamed;

public final class Point {

	public int xPos;
	public int yPos;

	public Point() {
		xPos = yPos = 0;
	}
	
	public Point(int x, int y) {
		xPos = x; yPos = y;
	}

}
