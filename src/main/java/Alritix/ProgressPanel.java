/*
 * Draws a row of 15 tiles and an animated number counter showing progress. Each slot's tile
 * depends on its index range and on whether markSlot has set it. The frame and tiles are redrawn
 * only while the visible flag is set, which reset and markSlot do and paint clears. The counter
 * moves toward the value given to setTarget by a fixed step per paint. A patch cut from the frame
 * image is drawn first to wipe the previous number. setImages must be called before initBuffer,
 * and both before paint.
 */
package Alritix;

import Futu.MathUtil;
import Futu.Screen;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import unnamed.BaseWidget;
import unnamed.LayoutBase;
import unnamed.SvgSprite;
import unnamed.TextSprite;

public final class ProgressPanel extends BaseWidget {
    private SvgSprite firstTileImage = null;

    private SvgSprite grassTileImage = null;

    private SvgSprite hillTileImage = null;

    private SvgSprite castleTileImage = null;

    private SvgSprite blockedTileImage = null;

    private SvgSprite frameImage = null;

    private TextSprite counterLabel = null;
    
    /**
     * Copy of the frame area under the counter, drawn before each number to clear the previous
     * one.
     */
    private Image buffer = null;
    
    private int slotCount = 15;

    /**
     * One byte per slot: 0 draws the tile for that position, 1 draws the blocked tile.
     */
    private byte[] slotStates = new byte[slotCount];
    
    private int displayedValue = 0;
    
    private int targetValue = 0;
    
    private int stepSize = 0;
    
    public ProgressPanel(LayoutBase game, int difficultyLevel) {
        super(game);
    }

    public final void reset() {
        slotStates = new byte[slotCount];

        // visible works as a redraw flag: paint draws the frame and tiles once and then clears it.
        visible = true;
        
        displayedValue = 0;
        targetValue = 0;
    }

    public final void initBuffer(TextSprite sprite) {
        this.counterLabel = sprite;
        // Cuts a counter-sized region out of the frame image, starting counterLabel.width pixels
        // left of the label's marginLeft at the label's top; transform 0 keeps it unrotated.
        buffer = Image.createImage(frameImage.image, counterLabel.marginLeft - counterLabel.width, counterLabel.marginTop, counterLabel.width, counterLabel.height, 0);
    }

    public final void setImages(SvgSprite firstTileImage, SvgSprite grassTileImage, SvgSprite hillTileImage, SvgSprite castleTileImage, SvgSprite blockedTileImage, SvgSprite frameImage) {
        this.firstTileImage = firstTileImage;
        this.grassTileImage = grassTileImage;
        this.hillTileImage = hillTileImage;
        this.castleTileImage = castleTileImage;
        this.blockedTileImage = blockedTileImage;
        this.frameImage = frameImage;
    }
    
    public final void setTarget(int target) {
        // The animation restarts from the previous target, so a count still running jumps straight
        // to that value first.
        displayedValue = targetValue;
        targetValue = target;
        
        // The count is spread over about 30 frames, at least 1 per frame. For example, going from 0
        // to 1000 gives a step of 33.
        stepSize = Math.max(1, Math.abs(displayedValue - targetValue) / 30);
    }
    
    public final void snapValue() {
        // Ends the animation by jumping to the target.
        displayedValue = targetValue;
    }
    
    public final void markSlot(int index, byte state) {
        slotStates[index] = 1;

        // Forces the frame and tiles to repaint on the next paint.
        visible = true;
    }
    
    public final void paint(Graphics g) {
        // Nothing is drawn while selected is set.
        if (!selected) {
            if (this.visible) {
                this.visible = false;

                g.drawImage(frameImage.image, parent.marginLeft + frameImage.marginLeft, parent.marginTop + frameImage.marginTop, frameImage.gravity);
                
                int currentLeft = this.parent.marginLeft + Screen.width / 80;
                int currentTop = this.parent.marginTop + Screen.height / 200;
                
                // Width left for the tiles, from currentLeft to the start of the counter region,
                // split over the 15 slots.
                int unitStep = ((counterLabel.marginLeft - counterLabel.width) - currentLeft) / slotCount;
                
                // A tile wider than its slot shrinks the spacing so tiles overlap; e.g. a slot of
                // 13 with tile width 16 gives 13 - ceil(3 / 15) = 12.
                int imageStep = (firstTileImage.width > unitStep) ? ((int) (unitStep - MathUtil.ceil((firstTileImage.width - unitStep) / (double) slotCount))) : unitStep;
                
                for (int i = 0; i < slotCount; i++) {
                    switch (this.slotStates[i]) {
                        case 0:
                            // Index ranges 0-2, 3-8, 9-13 and 14 choose the four tile kinds, the
                            // same ranges QuestionLoader uses for difficulty levels 0 to 3.
                            if (i >= 0 && i < 3) {
                                g.drawImage(this.firstTileImage.image, currentLeft, currentTop, Graphics.TOP | Graphics.LEFT);
                            } else if (i >= 3 && i < 9) {
                                g.drawImage(this.grassTileImage.image, currentLeft, currentTop, Graphics.TOP | Graphics.LEFT);
                            } else if (i >= 9 && i < 14) {
                                g.drawImage(this.hillTileImage.image, currentLeft, currentTop, Graphics.TOP | Graphics.LEFT);
                            } else if (i >= 14 && i < 15) {
                                g.drawImage(this.castleTileImage.image, currentLeft, currentTop, Graphics.TOP | Graphics.LEFT);
                            }
                            break;
                        case 1:
                            g.drawImage(this.blockedTileImage.image, currentLeft, currentTop, Graphics.TOP | Graphics.LEFT);
                            break;
                    }
                    
                    currentLeft += imageStep;
                }
            }

            // Draws the saved frame patch over the old number before the new one is drawn.
            g.drawImage(this.buffer, this.counterLabel.marginLeft, this.counterLabel.marginTop, this.counterLabel.gravity);
            
            g.setFont(this.counterLabel.font);
            g.setColor(this.counterLabel.color);

            // One step per paint toward the target; if a step passes it, the value is clamped to
            // the target and this paint draws no number.
            if (displayedValue < targetValue) {
                displayedValue += stepSize;
                if (displayedValue > targetValue) {
                    displayedValue = targetValue;
                    return;
                }
                g.drawString(String.valueOf(displayedValue), this.counterLabel.marginLeft, this.counterLabel.marginTop, this.counterLabel.gravity);
                return;
            }
            if (displayedValue > targetValue) {
                // Counting down is clamped so it never goes below the target.
                displayedValue = Math.max(targetValue, displayedValue - stepSize);
            }
            
            g.drawString(String.valueOf(displayedValue), this.counterLabel.marginLeft, this.counterLabel.marginTop, this.counterLabel.gravity);
        }
    }
}
