/*
 * Rectangle node. setAttribute and getAttribute map numeric codes onto position, size and corner
 * settings, and getKind turns these into pathData before the PathShape step runs. setAttribute
 * clears dirty, so geometry changes wait for the next getKind.
 */
package unnamed;

public final class RectShape extends PathShape{
	
	private int fillType;	
	private int fillAngle;
	private int left;
	private int top;
	private int width;
	private int height;
	
	public RectShape(){
		super();
	}
	
	private RectShape(RectShape src){
		super(src);
		fillType = src.fillType;
		fillAngle = src.fillAngle;
		left = src.left;
		top = src.top;
		width = src.width;
		height = src.height;
	}

	@Override
	public final StyleNode copy(){
		return new RectShape(this);
	}
	
	@Override
	public final int setAttribute(final int attr, final Object obj){
		int errCode = 0;
	
		dirty = false;
		
		switch(attr){	
			case 41: 
				height = ((IntValue)obj).value; 
				break;
			case 72:
				fillType = ((IntValue)obj).value; 
				break;
			case 73: 
				fillAngle = ((IntValue)obj).value; 
				break;
			case 107:
				width = ((IntValue)obj).value; 
				break;
			case 109: 
				left = ((IntValue)obj).value; 
				break;
			case 123:
				top = ((IntValue)obj).value; 
				break;
			default:
				errCode = super.setAttribute(attr, obj);				
		}
		
		return errCode;
	}
	
	@Override
	public final Object getAttribute(final int attr){
		// Values held here are boxed into a new IntValue; every other code goes to PathShape.
		int result = 0;
		
		switch(attr){	
		
			case 41:
				result = height; 
				break;
			case 72:
				result = fillType; 
				break;
			case 73: 
				result = fillAngle; 
				break;
			case 107:
				result = width;
				break;
			case 109:
				result = left; 
				break;
			case 123:
				result = top; 
				break;
			default: 
				return super.getAttribute(attr);
			
		}
		
		return new IntValue(result);
	}	

	@Override
	public final int getKind(){
		
		// fillType 0 builds a plain rectangle from its two corners, e.g. left 10, top 20, width
		// 30, height 40 give (10, 20, 40, 60). Any other value passes the size, fillType and
		// fillAngle to the inset round-rect builder.
		if (fillType == 0) {
			pathData = ShapeRenderer.createRect(left, top, left + width, top + height);
		}
		else
			pathData = ShapeRenderer.createRoundRectInset(left, top, width, height, fillType, fillAngle);

		// fillRule is fixed at 2 before delegating to PathShape.getKind.
		fillRule = 2;
		return super.getKind();
	}
}
