package Futu;

import javax.microedition.lcdui.Graphics;

import unnamed.BaseWidget;
import unnamed.LayoutBase;
import unnamed.MontyHallScreen;
import unnamed.SvgSprite;

/**
 * Scrolls a horizontally wrapping strip of alternating tiles so posX stays centred, walks a
 * precomputed path toward the target, then reports to the owner.
 */
public final class AnimatedRoad extends BaseWidget {

    private SvgSprite leftTile, rightTile, endImage;
    private int[][] pathPoints;

    private int posX, posY, pathIndex;
    private int targetX, targetY;
    // 0 - straight, 1 - right, 2 - left, 3 - right across the seam, 4 - left across the seam
    private int pathDirection;
    private boolean moving, active, finished;
    private MontyHallScreen owner;
    
    public AnimatedRoad(MontyHallScreen owner, LayoutBase parent, int startX, int startY) {
        super(parent);
        this.owner = owner;
        this.posX = startX;
        this.posY = startY;
        this.active = true;
    }
    
    public final void setTiles(SvgSprite tileLeft, SvgSprite tileRight) {
        this.leftTile  = tileLeft;
        this.rightTile = tileRight;
    }

    public final void setEndImage(SvgSprite endImage) {
        this.endImage = endImage;
    }
    
    public final int getY() {
        return parent.marginTop + posY;
    }
    
    public final int getTileSpan() {
        // Width of the looping world; x positions wrap within 0 to this value.
        return leftTile.width + rightTile.width;
    }
    
    public final int getTileHeight() {
        return leftTile.height;
    }
    
    public final void setTarget(int targetX, int targetY) {
        this.targetX = targetX;
        this.targetY = targetY;
        
        // Picks the shorter of the direct route and the route across the seam. With span 400, posX
        // 50 and target 350: direct dx is 300, across the seam 50 + 50 = 100, so direction 4.
        if (posX < this.targetX) {
            int deltaY = Math.abs(posY - this.targetY);
            int deltaX = Math.abs(posX - this.targetX);
            double lengthShort = Math.sqrt(deltaY*deltaY + deltaX*deltaX);
            
            int dx2 = Math.abs(posX + (leftTile.width + rightTile.width - this.targetX));
            double lengthLong  = Math.sqrt(deltaY*deltaY + dx2*dx2);
            
            if (lengthShort < lengthLong) {
                // непосредственно движимся к цели
                pathDirection = 1;
    
                buildPath(posX, posY, this.targetX, this.targetY);
            } else {
                pathDirection = 4;
                buildPath(posX, posY, this.targetX, this.targetY);
            }

        } else
        if (posX > this.targetX) {
            int deltaY = Math.abs(posY - this.targetY);
            int deltaX = Math.abs(posX - this.targetX);
            double lengthShort = Math.sqrt(deltaY*deltaY + deltaX*deltaX);
            
            int dx2 = Math.abs(this.targetX + (leftTile.width + rightTile.width - posX));
            double lengthLong  = Math.sqrt(deltaY*deltaY + dx2*dx2);
            if (lengthShort < lengthLong) {
                // непосредственно движимся к цели
                pathDirection = 2;
    
                buildPath(posX, posY, this.targetX, this.targetY);
            } else {
                pathDirection = 3;
    
                buildPath(posX, posY, this.targetX, this.targetY);
            }
        } else {
            pathDirection = 0;
            
            buildPath(posX, posY, this.targetX, this.targetY);
        }
    }
    
    public final void restart() {
        pathIndex = 0;
        moving = true;
        active = true;
        finished = false;
    }

    // проложить оптимальный путь от позиции игрока к цели
    private void buildPath(int startX, int startY, int endX, int endY) {
        // A straight move has only start and end, so it completes in two paint calls.
        if (pathDirection == 0) {
            pathPoints = null;
            pathPoints = new int[2][2];
            pathPoints[0][0] = startX;
            pathPoints[0][1] = startY;
            pathPoints[1][0] = endX;
            pathPoints[1][1] = endY;

            return;
        }

        int deltaY = Math.abs(startY - endY);
        int deltaX;
        
        if (pathDirection == 3) {
            deltaX = leftTile.width + rightTile.width - startX + endX;
        } else
        if (pathDirection == 4) {
            deltaX = startX + (leftTile.width + rightTile.width - endX);
        } else {
            deltaX = Math.abs(startX - endX);
        }
        
        // The step is sized for about 70 steps: a 700 px move uses 10 px steps, a 50 px move 1 px
        // steps.
        int cycleSize = Math.max(deltaX, deltaY);
        int deltaSpeed = Math.max(1, cycleSize / 70);
        int steps = cycleSize / deltaSpeed;

        pathPoints = null;
        pathPoints = new int[steps + 1][2];

        int idx = 0;
        int accumDeltaX = 0;
        int accumDeltaY = 0;
        int currX = startX;
        int currY = startY;
        int deltaXOld, deltaYOld;
        int stepX, stepY;

        double k = (double)deltaY / (double)deltaX;

        pathPoints[idx][0] = startX;
        pathPoints[idx][1] = startY;
        for (idx = 1; idx < pathPoints.length - 1; idx++) {
            deltaXOld = deltaYOld = 0;
            // The longer axis advances by deltaSpeed; the other comes from the slope, and each
            // step is taken as a difference of rounded totals so rounding error does not build up.
            if (deltaX >= deltaY) {
                deltaXOld = accumDeltaX;
                accumDeltaX += deltaSpeed;
                stepX = accumDeltaX - deltaXOld;
                deltaYOld = accumDeltaY;
                accumDeltaY = (int)MathUtil.round(k * accumDeltaX);
                stepY = accumDeltaY - deltaYOld;
            } else {
                deltaYOld = accumDeltaY;
                accumDeltaY += deltaSpeed;
                stepY = accumDeltaY - deltaYOld;
                deltaXOld = accumDeltaX;
                accumDeltaX = (int)MathUtil.round(accumDeltaY / k);
                stepX = accumDeltaX - deltaXOld;
            }

            if (pathDirection == 1 || pathDirection == 3) {// вправо
                currX += stepX;
                // Crossing either world edge wraps to the other side.
                if (currX >= leftTile.width + rightTile.width) {
                    currX -= leftTile.width + rightTile.width; // wrap
                }
            } else if (pathDirection == 2 || pathDirection == 4) {// влево
                currX -= stepX;
                if (currX < 0) {
                    currX += leftTile.width + rightTile.width; // wrap
                }
            }

            // The vertical sign comes from the current position against the target.
            if (posY > targetY) {
                currY -= stepY;
            } else if (posY < targetY) {
                currY += stepY;
            }
            
            
            pathPoints[idx][0] = currX;
            pathPoints[idx][1] = currY;
        }

        // The last point is the exact target, so rounding never leaves the walker short.
        pathPoints[idx][0] = endX;
        pathPoints[idx][1] = endY;
    }

    public final void paint(Graphics graphics) {
        if (!active || selected) return;
        
        try {
            // Checked before indexing: the call after the last point reports the result once,
            // guarded by finished, and draws nothing.
            if (pathIndex == pathPoints.length && !finished) {
                pathDirection = 0;
                moving = false;

                finished = true;

                owner.showRoundResult();
                
                return;
            }

            if (moving) {
                posX = pathPoints[pathIndex][0];
                posY = pathPoints[pathIndex][1];
                
                pathIndex++;
            }

            try {
                int startX = posX;

                int dx;
                int startTile;

                // dx is the x within the parent where posX's tile starts, chosen so posX sits at
                // its middle under the marker; which tile holds posX sets the alternation parity.
                if (startX < leftTile.width) {
                    startTile = 0;
                    dx = parent.width / 2 - startX;
                } else {
                    startTile = 1;
                    dx = parent.width / 2 - (startX - leftTile.width);
                }

                // Steps left in whole tiles until the left screen edge is covered, keeping
                // startTile's parity in step: the tile before an even (left) one is a right one.
                while (dx > 0) {
                    dx -= startTile % 2 == 0 ? rightTile.width : leftTile.width;
                    startTile++;
                }
                
                // Draws at least one tile, then continues until the right screen edge is covered.
                do {

                    if (startTile % 2 == 0) {
                        graphics.drawImage(leftTile.image, parent.marginLeft + dx, parent.marginTop, 0);
                        dx += leftTile.width;
                    } else {
                        graphics.drawImage(rightTile.image, parent.marginLeft + dx, parent.marginTop, 0);
                        dx += rightTile.width;
                    }

                    startTile++;
                    
                } while (dx < parent.width);

            } catch (Exception ex) {
                ex.printStackTrace();
            }

            graphics.drawImage(endImage.image, parent.marginLeft + parent.width / 2, parent.marginTop + posY,
                    Graphics.HCENTER | Graphics.BOTTOM);

        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

}
