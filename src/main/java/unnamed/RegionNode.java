/*
 * Plain data node with two sets of corners, a direction and three links.
 */
package unnamed;

final class RegionNode
{
    int x0, y0, x1, y1;

    int minX, minY, maxX, maxY;
    RegionNode left, right;
    int direction;
    RegionNode next;
}
