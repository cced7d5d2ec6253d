/*
 * Connects a ShapeRenderer to a current frame and its root component, repainting when the
 * renderer's frame reports pending events.
 */
package unnamed;

public final class ViewportController {
	private ObjectFactory currentFrame;
	private StyleNode currentComponent;
	public BoundingBox viewport;
	private ShapeRenderer geometry = new ShapeRenderer();

	public ViewportController(PixelData pixelData) {
		// The config must be set first, since createFrame reads its width and height from it.
		geometry.setConfig(pixelData);
		
		viewport = new BoundingBox(0, 0, pixelData.width, pixelData.height);
		currentFrame = createFrame();
		currentComponent = currentFrame.root;
		currentFrame.width = pixelData.width;
		currentFrame.height = pixelData.height;
	} 
	
	public final void setFrame(ObjectFactory frame) {
		// A null frame is ignored and the current one stays.
		if (frame != null) {
			currentFrame = frame;
			currentComponent = currentFrame.root;
		}
	}
	
	public final ObjectFactory createFrame() {
		ObjectFactory frame = new ObjectFactory();

		PixelData renderConfig = geometry.getConfig();
		
		frame.width = renderConfig.width;
		frame.height = renderConfig.height;
		frame.root = frame.create(30);
		
		return frame;
	}
	
	public final ShapeRenderer getGeometry() {
		return geometry;
	}
	
	public final void update() {
		// Nothing is painted while fromEvents is empty; otherwise the region is painted before the
		// current component renders.
		if (!geometry.getFrame().fromEvents.isEmpty()) {
			geometry.paintRegion(geometry.getFrame().fromEvents);
			if (currentComponent != null) {
				currentComponent.render(this);
			}
		}
	}
}
