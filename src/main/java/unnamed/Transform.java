/*
 * Holds a 2D affine map that transformPoint applies as x' = scaleX*x + shearX*y + translateX and
 * y' = shearY*x + scaleY*y + translateY, with products from ShapeRenderer.mulFixed. The set
 * methods overwrite every matrix field to build a translation, scale, rotation about a pivot or
 * shear. concatenate and preConcatenate combine two maps in either order, and createInverse builds
 * a new map that undoes this one.
 */
package unnamed;

public final class Transform
{
	/**
	 * Tag written by the set methods (2 translate, 3 scale, 4 rotate, 5 and 6 single-axis shear)
	 * and set to 1 elsewhere; the methods here only write or copy it.
	 */
	public byte type;
	/**
	 * Set from setRotate's angle or from setShear's single nonzero argument; the other set methods
	 * clear it, while the combining methods leave it unchanged.
	 */
	public int  angle;
	/**
	 * The pivot is recorded by setRotate and copied, but only the six matrix fields affect
	 * mapping.
	 */
	private int pivotX;
	private int pivotY;
	public int  scaleX;
	public int  shearY;
	public int  shearX;
	public int  scaleY;
	public int  translateX;
	public int  translateY;

	public Transform()
	{
		Transform self = this;
		self.type = (byte) 1;
		self.pivotY = 0;
		self.pivotX = 0;
		self.angle = 0;
		// The scales start at 0x10000 and the rest at zero, the same values setTranslate and
		// setScale use for an axis they leave alone.
		self.scaleX = 0x10000;
		self.scaleY = 0x10000;
		self.translateY = 0;
		self.translateX = 0;
		self.shearX = 0;
		self.shearY = 0;
	}

	public Transform(Transform other)
	{
		copyFrom(other);
	}

	public final void concatenate(Transform other)
	{
		type = (byte) 1;
		// Computes this map followed by other, for example newScaleX = other.scaleX*scaleX +
		// other.shearX*shearY and newTranslateX = other.scaleX*translateX +
		// other.shearX*translateY + other.translateX.
		int newShearY = 0;
		int newShearX = 0;
		int newScaleX = ShapeRenderer.mulFixed(scaleX, other.scaleX);
		int newScaleY = ShapeRenderer.mulFixed(scaleY, other.scaleY);
		int newTranslateX = ShapeRenderer.mulFixed(translateX, other.scaleX) + other.translateX;
		int newTranslateY = ShapeRenderer.mulFixed(translateY, other.scaleY) + other.translateY;

		// Each term in this block has a shear factor, so when all four shears are zero it would
		// add nothing and is skipped.
		if (shearY != 0 || shearX != 0 || other.shearY != 0 || other.shearX != 0)
		{
			newScaleX += ShapeRenderer.mulFixed(shearY, other.shearX);
			newScaleY += ShapeRenderer.mulFixed(shearX, other.shearY);
			newShearY += ShapeRenderer.mulFixed(scaleX, other.shearY) + ShapeRenderer.mulFixed(shearY, other.scaleY);
			newShearX += ShapeRenderer.mulFixed(shearX, other.scaleX) + ShapeRenderer.mulFixed(scaleY, other.shearX);
			newTranslateY += ShapeRenderer.mulFixed(translateX, other.shearY);
			newTranslateX += ShapeRenderer.mulFixed(translateY, other.shearX);
		}

		// Fields are written only after every new value exists, because the formulas above read
		// the old values; assigning any of them earlier would mix old and new terms.
		this.scaleX = newScaleX;
		shearY = newShearY;
		shearX = newShearX;
		scaleY = newScaleY;
		translateX = newTranslateX;
		translateY = newTranslateY;
	}

	public final void copyFrom(Transform other)
	{
		type = other.type;
		angle = other.angle;
		pivotX = other.pivotX;
		pivotY = other.pivotY;
		scaleX = other.scaleX;
		shearY = other.shearY;
		shearX = other.shearX;
		scaleY = other.scaleY;
		translateX = other.translateX;
		translateY = other.translateY;
	}

	public final void preConcatenate(Transform other)
	{
		// Reverse of concatenate: other is applied first and this map after it, so newTranslateX =
		// scaleX*other.translateX + shearX*other.translateY + translateX.
		type = (byte) 1;
		int newShearY = 0;
		int newShearX = 0;
		int newScaleX = ShapeRenderer.mulFixed(other.scaleX, scaleX);
		int newScaleY = ShapeRenderer.mulFixed(other.scaleY, scaleY);
		int newTranslateX = ShapeRenderer.mulFixed(other.translateX, scaleX) + translateX;
		int newTranslateY = ShapeRenderer.mulFixed(other.translateY, scaleY) + translateY;

		if (other.shearY != 0 || other.shearX != 0 || shearY != 0 || shearX != 0)
		{
			newScaleX += ShapeRenderer.mulFixed(other.shearY, shearX);
			newScaleY += ShapeRenderer.mulFixed(other.shearX, shearY);
			newShearY += ShapeRenderer.mulFixed(other.scaleX, shearY) + ShapeRenderer.mulFixed(other.shearY, scaleY);
			newShearX += ShapeRenderer.mulFixed(other.shearX, scaleX) + ShapeRenderer.mulFixed(other.scaleY, shearX);
			newTranslateX += ShapeRenderer.mulFixed(other.translateY, shearX);
			newTranslateY += ShapeRenderer.mulFixed(other.translateX, shearY);
		}

		this.scaleX = newScaleX;
		shearY = newShearY;
		shearX = newShearX;
		scaleY = newScaleY;
		translateX = newTranslateX;
		translateY = newTranslateY;
	}

	public final Transform createInverse()
	{
		int sx;
		int shy;
		int shx;
		int det;

		// A fresh Transform starts with the constructor's values, so when det below is zero the
		// returned map keeps them.
		Transform inv = new Transform();
		inv.type = (byte) 1;
		Point p = new Point();

		// Without shear each axis inverts on its own: the scale becomes divFixed(0x10000, scale),
		// and the translation becomes minus the new scale times the old translation.
		if (shearY == 0 && shearX == 0)
		{
			inv.scaleX = ShapeRenderer.divFixed(0x10000, scaleX);
			inv.scaleY = ShapeRenderer.divFixed(0x10000, scaleY);
			inv.translateX = -ShapeRenderer.mulFixed(inv.scaleX, translateX);
			inv.translateY = -ShapeRenderer.mulFixed(inv.scaleY, translateY);
		}
		else
		{
			sx = ShapeRenderer.divFixed(scaleX, 0x10000);
			shy = ShapeRenderer.divFixed(shearY, 0x10000);
			shx = ShapeRenderer.divFixed(shearX, 0x10000);

			// det is the determinant of the linear part; the inverse swaps the two scales and
			// negates both shears, each divided by det.
			if ((det = ShapeRenderer.mulFixed(sx, ShapeRenderer.divFixed(scaleY, 0x10000)) - ShapeRenderer.mulFixed(shy, shx)) != 0)
			{
				inv.scaleX = ShapeRenderer.divFixed(scaleY, det);
				inv.shearY = -ShapeRenderer.divFixed(shearY, det);
				inv.shearX = -ShapeRenderer.divFixed(shearX, det);
				inv.scaleY = ShapeRenderer.divFixed(scaleX, det);
				// The new translation is minus the inverse linear part applied to the old
				// translation; transformInPlace ignores translation, so inv's zero translation
				// here plays no part.
				p.xPos = translateX;
				p.yPos = translateY;
				inv.transformInPlace(p);
				inv.translateX = -p.xPos;
				inv.translateY = -p.yPos;
			}
		}
		return inv;
	}

	public final void setTranslate(int translateX, int translateY)
	{
		type = (byte) 2;
		pivotY = 0;
		pivotX = 0;
		angle = 0;
		scaleX = 0x10000;
		scaleY = 0x10000;
		shearX = 0;
		shearY = 0;
		this.translateX = translateX;
		this.translateY = translateY;
	}

	public final void setScale(int scaleX, int scaleY)
	{
		type = (byte) 3;
		pivotY = 0;
		pivotX = 0;
		angle = 0;
		this.scaleX = scaleX;
		this.scaleY = scaleY;
		shearX = 0;
		shearY = 0;
		translateY = 0;
		translateX = 0;
	}

	public final void setRotate(int angle, int pivotX, int pivotY)
	{
		type = (byte) 4;
		this.angle = angle;
		this.pivotX = pivotX;
		this.pivotY = pivotY;
		// The linear part comes from ShapeRenderer's cosine and sine of angle, and the translation
		// is the pivot minus the rotated pivot, so the pivot maps onto itself.
		scaleX = ShapeRenderer.cosFixed(angle);
		shearY = ShapeRenderer.sinFixed(angle);
		shearX = -shearY;
		scaleY = scaleX;
		translateX = pivotX - ShapeRenderer.mulFixed(scaleX, pivotX) + ShapeRenderer.mulFixed(shearY, pivotY);
		translateY = pivotY - ShapeRenderer.mulFixed(shearY, pivotX) - ShapeRenderer.mulFixed(scaleX, pivotY);
	}

	public final void setShear(int xShear, int yShear)
	{
		type = (byte) 3;
		pivotY = 0;
		pivotX = 0;

		// If both arguments are zero, the first branch is taken, giving type 6 and angle 0.
		if (xShear == 0)
		{
			type = (byte) 6;
			angle = yShear;
		}
		else if (yShear == 0)
		{
			type = (byte) 5;
			angle = xShear;
		}
		else
		{
			type = (byte) 1;
			angle = 0;
		}

		scaleX = 0x10000;
		scaleY = 0x10000;
		translateY = 0;
		translateX = 0;
		shearY = ShapeRenderer.tanFixed(yShear);
		shearX = ShapeRenderer.tanFixed(xShear);
	}

	public final void transformPoint(Point src, Point dst)
	{
		// Each shear product is skipped when its coefficient is zero, since it would add nothing.
		int x = ShapeRenderer.mulFixed(scaleX, src.xPos) + translateX;

		if (shearX != 0)
			x += ShapeRenderer.mulFixed(shearX, src.yPos);

		int y = ShapeRenderer.mulFixed(scaleY, src.yPos) + translateY;
		if (shearY != 0)
			y += ShapeRenderer.mulFixed(shearY, src.xPos);

		// round away from zero before dropping the low 8 bits; the shift floors, so a negative
		// value takes 0x7F where a positive one takes 0x80
		if (x < 0)
			x += 0x7F;
		else
			x += 0x80;
        
		if (y < 0)
			y += 0x7F;
		else
			y += 0x80;
        
		// For example, x = 0x180 becomes 0x200 and yields 2, and x = -0x180 becomes -0x101 and
		// yields -2.
		dst.xPos = x >> 8;
		dst.yPos = y >> 8;
	}

	/**
	 * Maps size-long x and y edges through the linear part and returns the larger
	 * ShapeRenderer.logMultiply of the two.
	 */
	final int measureArea(int size)
	{
		// transformInPlace drops translation, so the differences from origin are the images of the
		// two size-long axis edges.
		Point origin = new Point();
		Point alongX = new Point();
		Point alongY = new Point();
  
		origin.yPos = 0;
		origin.xPos = 0;
		transformInPlace(origin);
		alongX.xPos = size;
		alongX.yPos = 0;
		transformInPlace(alongX);
		alongY.xPos = 0;
		alongY.yPos = size;
		transformInPlace(alongY);

		return ShapeRenderer.max(vectorAngle(origin, alongX), vectorAngle(origin, alongY));
	}

	/**
	 * Applies only the linear part, with no translation and no low-bit rounding, so results keep
	 * the input's scale; createInverse relies on this to map a translation.
	 */
	private final void transformInPlace(Point p)
	{
		int x = ShapeRenderer.mulFixed(scaleX, p.xPos);

		if (shearX != 0)
			x += ShapeRenderer.mulFixed(shearX, p.yPos);

		int y = ShapeRenderer.mulFixed(scaleY, p.yPos);
		if (shearY != 0)
			y += ShapeRenderer.mulFixed(shearY, p.xPos);

		p.xPos = x;
		p.yPos = y;
	}

	private static int vectorAngle(Point p1, Point p2)
	{
		return ShapeRenderer.logMultiply(p2.xPos - p1.xPos, p2.yPos - p1.yPos);
	}

}
