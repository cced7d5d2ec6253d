/*
 * Gradient definition node. setAttribute and getAttribute map numeric attribute codes onto the
 * Gradient in style.payload or onto local fields, and pass unknown codes to StyleNode. getKind
 * turns the stored values and the stop children into shader settings and a stop list, rebuilds the
 * lookup and sets dirty. setAttribute clears that flag, so a change stays pending until getKind
 * runs again. layout reports the area of the nodes that paint with this gradient, not the area of
 * the node itself.
 */
package unnamed;

/**
 * Style node whose attributes feed the Gradient held in style.payload; getKind turns them into
 * shader settings.
 */
public final class GradientElement extends StyleNode
{
	/**
	 * Wrapper whose payload is the Gradient that the accessors and getKind work on.
	 */
	public ChoiceValue style;

	private Transform points;
	public int cap;
	public int fill;
	private CharArrayText path;
	
	GradientElement(){
		super();
		Gradient gradient = new Gradient(1);
		style = new ChoiceValue(gradient);
		points = new Transform();
	}
	
	/**
	 * Used by copy(). points gets a new Transform built from src.points, and path stays null when
	 * the source has none.
	 */
	private GradientElement(GradientElement src){
		super(src);
		this.style = ChoiceValue.copyOf(src.style);
		this.points = new Transform(src.points);
		this.cap = src.cap;
		this.fill = src.fill;
		
		if(src.path != null) 
			this.path = new CharArrayText(src.path.chars);
	}
	
	@Override
	public final StyleNode copy(){
		return new GradientElement(this);
	}
	
	@Override
	public final int setAttribute(final int attr, final Object obj){
		int errCode = 0;
		Gradient fillShader = style.payload;
		dirty = false;

		// Codes 18/111 and 19/124 both reach the start point, so either code updates the same
		// field.
		switch (attr) {
			case 18:
			case 111:
				fillShader.startX = ((IntValue)obj).value;
				break;
			case 19:
			case 124:
				fillShader.startY = ((IntValue)obj).value;
				break;
			case 38:
				points = (Transform)obj;
				break;
			case 39:
				fill = (((IntValue)obj).value);
				break;
			case 65:
				fillShader.radius = ((IntValue)obj).value;
				break;
			case 75:
				cap = (((IntValue)obj).value);
				break;
			case 112:
				fillShader.endX = ((IntValue)obj).value;
				break;
			case 115:
				path = (CharArrayText)obj;
				break;
			case 125:
				fillShader.endY = ((IntValue)obj).value;
				break;
			default:
				errCode = super.setAttribute(attr, obj);
		}
		
		return errCode;
	}
	
	@Override
	public final Object getAttribute(final int attr){
		// Integer attributes are wrapped in a new IntValue. Codes 38 and 115 return the stored
		// object, but when that object is null the result is IntValue(0).
		Object obj = null;
		int oi = 0;
		Gradient fillShader = style.payload;
		switch (attr){
			case 18:
			case 111:
				oi = fillShader.startX;
				break;
			case 19:
			case 124:
				oi = fillShader.startY;
				break;
			case 38:
				obj = points;
				break;
			case 39:
				oi = fill;
				break;
			case 65:
				oi = fillShader.radius;
				break;
			case 75:
				oi = cap;
				break;
			case 112:
				oi = fillShader.endX;
				break;
			case 115:
				obj = path;
				break;
			case 125:
				oi = fillShader.endY;
				break;
			default:
				return super.getAttribute(attr);
		}
		
		if(obj != null) return obj;
		else 		
			return new IntValue(oi);
	}
	
	@Override
	public final void render(ViewportController ctx){}
	
	@Override
	public final int getKind(){
		Gradient fillShader = style.payload;
		// Node depth 19 selects gradient type 1 and every other depth type 2. Cap 43 and 45 select
		// spreads 1 and 2, and anything else selects 0.
		switch (depth){
			case 19:
				fillShader.type = 1;
				break;
			default:
				fillShader.type = 2;
		}
		
		switch (cap){
			case 43:
				fillShader.spread  = 1;
				break;
			case 45:
				fillShader.spread  = 2;
				break;
			default:
				fillShader.spread  = 0;
		}
		
		if (fill == 38)
			fillShader.useTransform = 1;
		else
			fillShader.useTransform = 0;
		
		fillShader.matrix = points;
		{
			int len = this.children.count;
			// Stops are cleared first, so repeated calls rebuild the list instead of appending to
			// it. Only children with depth 29 contribute, in child order.
			fillShader.stops.count = 0;
			for(int i = 0; i < len; i++){
				StyleNode node = (StyleNode)(this.children.items[i]);
				if(node == null) continue;
				if(node.depth == 29){
					StopElement stopElem = ((StopElement)node);
					// alpha in the top byte, colour in the lower 24 bits
					int alpha = stopElem.getStopOpacity();
					int rgb = stopElem.getBackgroundPaint().type & 0xffffff;
					// E.g. opacity 128 and colour 0xff0000 give 0x80ff0000.
					int rgba =  (alpha << 24) + rgb;
					int offset = stopElem.scoreValue;
					if (fillShader.type == 1 || fillShader.type == 2) {
						GradientStop stop = new GradientStop();
						stop.color = rgba;
						stop.offset = offset;
						fillShader .stops.add(stop);
					}
				}
			}
		}
		
		// The lookup is built only after every stop is in place.
		fillShader.buildLookup();
		dirty = true;
		return 0;
	}

	@Override
	public final BoundingBox layout(ViewportController ctx){
		BoundingBox bounds = new BoundingBox();
		// The bounds are the union of every node under owner.root whose paint refers to content.
		collectPaths(owner.root, content, ctx, bounds);
		
		return bounds;
	}
	
	// Adds the bounds of every node whose fill or stroke refers to href
	private static void collectPaths(StyleNode srcNode,
							  CharArrayText href, 
							  ViewportController ctx,
							  BoundingBox bounds)
	{
		Gradient fillStyle = null, strokeStyle = null;
		fillStyle = srcNode.fillPaint.payload;
		strokeStyle = srcNode.strokePaint.payload;
		
		// A node whose fill or stroke is a type-5 paint naming href counts as a whole, and its
		// children are not searched. Otherwise the search goes into every non-null child.
		if ((fillStyle != null && fillStyle.type == 5 && fillStyle.gradient != null && fillStyle.gradient.equals(href))	||
				(strokeStyle != null && strokeStyle.type == 5 && strokeStyle.gradient != null && strokeStyle.gradient.equals(href))) 
		{
			BoundingBox path_bounds = srcNode.layout(ctx);
			bounds.union(path_bounds);
		}
		else { 
			for (int i = 0; i < srcNode.children.count; i++) {
				StyleNode child = ((StyleNode)srcNode.children.items[i]);
				if(child == null) continue;
				collectPaths(child, href, ctx, bounds);
			}		 
		}
	}
}
