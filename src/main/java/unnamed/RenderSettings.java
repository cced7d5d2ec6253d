/*
 * Drawing state with defaults: index -1, visible, a fresh transform, two new bounding boxes, depth
 * 2, a fill colour value, no dashes, unit scales and full opacity.
 */
package unnamed;

public final class RenderSettings{
	public int index;
	public boolean visible;
	public Transform items;
	public BoundingBox fromEvents;
	public BoundingBox toEvents;
	public int depth;
	public ChoiceValue fillStyle;
	public ChoiceValue strokeStyle;
	public int strokeWidth;
	public int scaleX;
	public int scaleY;
	public int tolerance;
	public int[] dashArray;
	public int dashOffset;
	public int opacity;
	public int strokeOpacity;
	public int fillOpacity;
	public RenderSettings(){
		index = -1;
		visible = true;

		items = new Transform();
		fromEvents = new BoundingBox();
		toEvents = new BoundingBox();
		depth = 2;

		fillStyle = new ChoiceValue(-16777216);
		// Stroke defaults to the shared ChoiceValue.NONE.
		strokeStyle = ChoiceValue.NONE;

		dashArray = null;
		dashOffset = 0;

		strokeWidth = 256;	
		scaleX = 1;
		scaleY = 1;	
		tolerance = 1024;

		// 255 is the top of the 0-255 range of the three opacities.
		opacity = 255;
		strokeOpacity = 255;
		fillOpacity = 255;
	}
}
