/*
 * Holds the raw attributes of an animation node and, in getKind, turns them into keyframe values
 * and weights. setAttribute and getAttribute store and read the raw fields by integer code, and
 * pass unknown codes to StyleNode. getKind runs after the attributes are set and does several
 * steps in order: it resolves the target node, classifies the animated attribute into a value
 * type, and parses the texts with evaluateSegment. It then builds a result list of at least two
 * values, using interpolate to add values for by-style and from-only cases, and spreads weights in
 * which 256 marks the end. getKind also rewrites timingMode, interpolationMode and the index
 * fields, so the stored attributes change after it runs.
 */
package unnamed;

// SVG animation element
public final class AnimateElement extends StyleNode
{
	private CharArrayText keyframePath;
	private int timingMode, startValueIndex, endValueIndex;
	public int interpolationMode;
	private ObjectList pointsList, weightList, valueList;
	private CharArrayText startPath, endPath, fromPath;
	private SmilTime startTime, fromPaint, toPaint, fromTransform, toTransform;
	private int restart, repeatCount;
	private SmilTime tweenPaint;
	private int tweenLength, tweenSeed;
	private PathData targetPoints;
	private ObjectList targetWeights;
	private int rotation;
	/**
	 * valueType is the 1 to 7 code chosen in getKind from valueKind; 0 means the attribute kind
	 * has no value type and getKind returns 2.
	 */
	private int precision, valueType;
	private StyleNode styleRef;
	/**
	 * The target attribute's present value, converted to valueKind; a to-only animation uses it as
	 * its first value.
	 */
	private Object currentValue;
	private int valueKind;
	/**
	 * Keyframe values built by getKind; whenever getKind reaches the weight step it holds at least
	 * two entries.
	 */
	private ObjectList resultValues;
	/**
	 * Parsed forms of startPath, endPath and fromPath, rebuilt on every getKind call; each is null
	 * when its text is null or empty.
	 */
	private Object startValue, endValue, fromValue;

	static
	{
		// SMIL event suffixes (not used further)
		char[][] eventSuffixes = { ".begin".toCharArray(), ".end".toCharArray(), ".repeat".toCharArray() };
	}
	
	/**
	 * Starts with no value texts and timingMode 127, which makes getKind return 2 until code 6
	 * sets another attribute. interpolationMode starts at 30, the linear branch of getKind.
	 * startTime, toPaint, fromTransform and toTransform get new SmilTime objects, while fromPaint
	 * and tweenPaint stay null.
	 */
	public AnimateElement() {
		this.keyframePath = null;
		this.timingMode = 127;
		this.startValueIndex = 46;
		this.endValueIndex = 35;
		this.interpolationMode = 30;
		this.pointsList = null;
		this.weightList = null;
		this.valueList = null;
		this.fromPath = null;
		this.endPath = null;
		this.startPath = null;
		this.startTime = new SmilTime( 1 );
		this.toPaint = new SmilTime( 0 );
		this.fromPaint = null;
		this.fromTransform = new SmilTime( 1 );
		this.toTransform = new SmilTime( 0 );
		this.restart = 9;
		this.tweenPaint = null;
		this.tweenLength = 44;
		this.repeatCount = -32001;
		this.tweenSeed = 56;
		this.targetPoints = null;
		this.targetWeights = null;
		this.rotation = 0;
		this.precision = 18;
	}

	/**
	 * Copies every configured attribute, giving each list a new ObjectList filled with newly built
	 * element objects. The values computed by getKind (styleRef, resultValues, parsed values,
	 * valueKind, valueType) are not copied, so a copy must run its own getKind.
	 */
	private AnimateElement(AnimateElement src) {
		super(src);

		if (src.keyframePath != null) {
			keyframePath = new CharArrayText(src.keyframePath.chars);
		}
		timingMode = src.timingMode;
		startValueIndex = src.startValueIndex;
		endValueIndex = src.endValueIndex;
		interpolationMode = src.interpolationMode;

		if (src.pointsList != null) {
			int n = src.pointsList.count;
			pointsList = new ObjectList(n);
			for (int i = 0; i < n; i++) {
				CharArrayText item = (CharArrayText) src.pointsList.items[i];
				CharArrayText clone = new CharArrayText(item.chars);
				pointsList.add(clone);
			}
		}

		if (src.weightList != null) {
			int n2 = src.weightList.count;
			weightList = new ObjectList(n2);
			for (int j = 0; j < n2; j++) {
				IntValue numItem = (IntValue) src.weightList.items[j];
				IntValue copy = new IntValue(numItem.value);
				weightList.add(copy);
			}
		}

		if (src.valueList != null) {
			int n3 = src.valueList.count;
			valueList = new ObjectList(n3);
			for (int k = 0; k < n3; k++) {
				PathData vl = (PathData) src.valueList.items[k];
				PathData vlCopy = new PathData(vl);
				valueList.add(vlCopy);
			}
		}

		if (src.startPath != null) {
			startPath = new CharArrayText(src.startPath.chars);
		}
		if (src.endPath != null) {
			endPath = new CharArrayText(src.endPath.chars);
		}
		if (src.fromPath != null) {
			fromPath = new CharArrayText(src.fromPath.chars);
		}

		startTime = new SmilTime(src.startTime);
		if (src.toPaint != null) {
			toPaint = new SmilTime(src.toPaint);
		}
		if (src.fromPaint != null) {
			fromPaint = new SmilTime(src.fromPaint);
		}
		if (src.tweenPaint != null) {
			tweenPaint = new SmilTime(src.tweenPaint);
		}

		fromTransform = new SmilTime(src.fromTransform);
		toTransform = new SmilTime(src.toTransform);

		restart = src.restart;
		tweenLength = src.tweenLength;
		repeatCount = src.repeatCount;
		tweenSeed = src.tweenSeed;

		if (src.targetPoints != null) {
			targetPoints = new PathData(src.targetPoints);
		}
		if (src.targetWeights != null) {
			int n4 = src.targetWeights.count;
			targetWeights = new ObjectList(n4);
			for (int m = 0; m < n4; m++) {
				IntValue nw = (IntValue) src.targetWeights.items[m];
				IntValue nwCopy = new IntValue(nw.value);
				targetWeights.add(nwCopy);
			}
		}

		rotation = src.rotation;
		precision = src.precision;
	}

	public final StyleNode copy() {
		return new AnimateElement( this );
	}

	/**
	 * Stores the object by cast, so the caller must pass what each case expects: IntValue for
	 * numeric codes, or CharArrayText, ObjectList, SmilTime or PathData. Any other type throws
	 * ClassCastException. The object itself is kept as the field, not copied. Clearing dirty
	 * follows the same convention as PathShape.render, where a false dirty makes render call
	 * getKind first. Known codes return 0, and unknown codes return StyleNode's result.
	 */
	public final int setAttribute( int attribute, Object value)
	{
		dirty = false;
		switch ( attribute )
		{
			case 115:
			{
				keyframePath = (CharArrayText) value;
			}
			break;

			case 6:
			{
				timingMode = ( (IntValue) value ).value;
			}
			break;

			case 2:
			{
				startValueIndex = ( (IntValue) value ).value;
			}
			break;

			case 1:
			{
				endValueIndex = ( (IntValue) value ).value;
			}
			break;

			case 13:
			{
				interpolationMode = ( (IntValue) value ).value;
			}
			break;

			case 103:
			{
				pointsList = (ObjectList) value;
			}
			break;

			case 48:
			{
				valueList = (ObjectList) value;
			}
			break;

			case 49:
			{
				weightList = (ObjectList) value;
			}
			break;

			case 34:
			{
				startPath = (CharArrayText) value;
			}
			break;

			case 93:
			{
				endPath = (CharArrayText) value;
			}
			break;

			case 12:
			{
				fromPath = (CharArrayText) value;
			}
			break;

			case 11:
			{
				startTime = (SmilTime) value;
			}
			break;

			case 24:
			{
				toPaint = (SmilTime) value;
			}
			break;

			case 23:
			{
				fromPaint = (SmilTime) value;
			}
			break;

			case 52:
			{
				toTransform = (SmilTime) value;
			}
			break;

			case 53:
			{
				fromTransform = (SmilTime) value;
			}
			break;

			case 70:
			{
				restart = ( (IntValue) value ).value;
			}
			break;

			case 67:
			{
				tweenPaint = (SmilTime) value;
			}
			break;

			case 25:
			{
				tweenLength = ( (IntValue) value ).value;
			}
			break;

			case 66:
			{
				repeatCount = ( (IntValue) value ).value;
			}
			break;

			case 95:
			{
				tweenSeed = ( (IntValue) value ).value;
			}
			break;

			case 61:
			{
				targetPoints = (PathData) value;
			}
			break;

			case 47:
			{
				targetWeights = (ObjectList) value;
			}
			break;

			case 71:
			{
				rotation = ( (IntValue) value ).value;
			}
			break;

			default:
			{
				return super.setAttribute( attribute, value);
			}

		}

		dirty = false;

		return 0;
	}

	/**
	 * Object codes return the stored object and numeric codes return a new IntValue. An object
	 * code whose field is null also returns IntValue 0, because the final null check cannot tell
	 * the two cases apart.
	 */
	public final Object getAttribute( int attribute )
	{
		int intValue;
		Object objValue;

		intValue = 0;
		objValue = null;

		switch ( attribute )
		{
			case 115:
			{
				objValue = keyframePath;
			}
			break;

			case 6:
			{
				intValue = timingMode;
			}
			break;

			case 2:
			{
				intValue = startValueIndex;
			}
			break;

			case 1:
			{
				intValue = endValueIndex;
			}
			break;

			case 13:
			{
				intValue = interpolationMode;
			}
			break;

			case 103:
			{
				objValue = pointsList;
			}
			break;

			case 48:
			{
				objValue = valueList;
			}
			break;

			case 49:
			{
				objValue = weightList;
			}
			break;

			case 34:
			{
				objValue = startPath;
			}
			break;

			case 93:
			{
				objValue = endPath;
			}
			break;

			case 12:
			{
				objValue = fromPath;
			}
			break;

			case 11:
			{
				objValue = startTime;
			}
			break;

			case 24:
			{
				objValue = toPaint;
			}
			break;

			case 23:
			{
				objValue = fromPaint;
			}
			break;

			case 52:
			{
				objValue = toTransform;
			}
			break;

			case 53:
			{
				objValue = fromTransform;
			}
			break;

			case 70:
			{
				intValue = restart;
			}
			break;

			case 67:
			{
				objValue = tweenPaint;
			}
			break;

			case 25:
			{
				intValue = tweenLength;
			}
			break;

			case 66:
			{
				intValue = repeatCount;
			}
			break;

			case 95:
			{
				intValue = tweenSeed;
			}
			break;

			case 61:
			{
				objValue = targetPoints;
			}
			break;

			case 47:
			{
				objValue = targetWeights;
			}
			break;

			case 71:
			{
				intValue = rotation;
			}
			break;

			default:
			{
				return super.getAttribute( attribute );
			}

		}

		if ( objValue != null )
		{
			return objValue;
		}
		return new IntValue( intValue );
	}

	public final void render( final ViewportController view )
	{
	}

	public final BoundingBox getCachedResult()
	{
		return null;
	}

	/**
	 * Returns 2 when no target, no animatable attribute or no value type is found, and 0
	 * otherwise, including when there are too few values to animate. dirty is set true first, so
	 * even an early return marks the node as processed.
	 */
	public final int getKind()
	{
		dirty = true;
		styleRef = null;

		// determine target style node
		if ( keyframePath != null && keyframePath.length > 0 && owner != null && owner.root != null )
		{
			// The target id is the text after the first '#'; a keyframePath without '#' leaves
			// styleRef null, so getKind returns 2.
			int hash = keyframePath.indexOf( '#', 0 );
			if ( hash != -1 )
			{
				final CharArrayText id = Resolver.subText( keyframePath, hash + 1 );
				styleRef = StyleNode.findNode( owner, id );
			}
		}
		else
		{
			// This branch is also taken when keyframePath is set but there is no owner or owner
			// root, in which case the parent becomes the target.
			styleRef = parent;
		}

		if ( styleRef == null )
		{
			return 2;
		}

		// Nodes of depth 3 and 4 always animate attribute code 94, overriding any timingMode set
		// earlier.
		if ( depth == 3 || depth == 4 )
		{
			timingMode = 94;
		}

		// determine attribute kind
		if ( timingMode == 127 )
		{
			// 127 is the constructor default, so no attribute has been chosen to animate.
			return 2;
		}
		if ( !Colors.isValidKind( styleRef.depth ) )
		{
			return 2;
		}
		// valueKind depends on both the target's depth and the attribute code; 0 means that pair
		// cannot be animated.
		valueKind = Colors.attributeKind( styleRef.depth, timingMode );
		if ( valueKind == 0 )
		{
			return 2;
		}

		// map kind to value type
		int type = 0, kind = valueKind,
				currentDepth = this.depth;
		// Kinds 9, 3, 2 and 14 share type 3, which is later switched discretely. Kind 11 becomes
		// type 7 on a depth-3 node and type 4 elsewhere. Any kind not listed leaves type 0, and
		// getKind returns 2.
		switch ( kind )
		{
			case 9:
			case 3:
			case 2:
			case 14:
			{
				type = 3;
			}
			break;

			case 1:
			{
				type = 1;
			}
			break;

			case 4:
			{
				type = 2;
			}
			break;

			case 8:
			{
				type = 6;
			}
			break;

			case 6:
			{
				type = 5;
			}
			break;

			case 11:
			{
				if ( currentDepth == 3 )
				{
					type = 7;
				}
				else
				{
					type = 4;
				}
			}
			break;

		}
		valueType = type;
		if ( valueType == 0 )
		{
			return 2;
		}


		// parse the values
		// With no document owner there is no viewport, so percentages resolve against 0.
		final Resolver resolver = owner != null ? new Resolver( owner.width, owner.height ) : new Resolver( 0, 0 );

		// values list
		resultValues = null;
		// Null items are skipped, so resultValues can end up shorter than pointsList.
		if ( pointsList != null && pointsList.count > 0 )
		{
			resultValues = new ObjectList( pointsList.count );
			for ( int i = 0; i < pointsList.count; i++ )
			{
				CharArrayText item = (CharArrayText) pointsList.items[ i ];
				if ( item != null )
				{
					Object value = evaluateSegment( resolver, item.chars, item.length);
					resultValues.add( value );
				}
			}
		}

		// individual start/from/end paths
		startValue = null;
		if ( startPath != null && startPath.length > 0 )
		{
			startValue = evaluateSegment( resolver, startPath.chars, startPath.length );
		}
		fromValue = null;
		if ( fromPath != null && fromPath.length > 0 )
		{
			fromValue = evaluateSegment( resolver, fromPath.chars, fromPath.length );
		}
		endValue = null;
		if ( endPath != null && endPath.length > 0 )
		{
			endValue = evaluateSegment( resolver, endPath.chars, endPath.length );
		}

		// kind 3: values are the points of a path
		if ( depth == 3 )
		{
			// An explicit targetPoints replaces any values list. Without one, the first child of
			// depth 22 supplies the path, through an href naming a PathShape. If that child has no
			// usable href, the values parsed above stay.
			if ( targetPoints == null )
			{
				final AnimateElement self = this;

				// look for a child of kind 22 that refers to the path
				final int n = self.children.count;
				MotionPathElement mpath = null;
				for ( int i = 0; i < n; i++ )
				{
					StyleNode child = (StyleNode) self.children.items[ i ];
					if ( child != null )
					{
						if ( child.depth == 22 )
						{
							mpath = (MotionPathElement) child;
							break;
						}
					}
				}

				if ( mpath != null && mpath.href != null )
				{
					int hash = mpath.href.indexOf( '#', 0 );
					if ( hash != -1 )
					{
						final CharArrayText id = Resolver.subText( mpath.href, hash + 1 );

						PathShape pathShape = (PathShape) StyleNode.findNode( self.owner, id );
						if ( pathShape != null && pathShape.pathData != null )
						{
							self.resultValues = ShapeRenderer.toPathList( pathShape.pathData );
						}
					}
				}
			}
			else
			{
				resultValues = ShapeRenderer.toPathList( targetPoints );
			}
		}

		// values of type 3 are switched discretely
		if ( valueType == 3 )
		{
			// Mode 20 makes the weight step space weights evenly from 0 and leaves the last weight
			// below 256.
			interpolationMode = 20;
		}

		// parse actual current value
		final AnimateElement self = this;
		self.currentValue = Colors.toValue(
				((StyleNode) self.styleRef).getAttribute( self.timingMode ), self.valueKind );

		// construct result list
		if ( resultValues == null )
		{
			// use the available values
			if ( startValue != null )
			{
				// Entries are written straight into items, so count is set to 2 only at the end of
				// this block. With a fromValue the second entry is start plus from; for example
				// type 2 with start 10 and from 5 gives [10, 15].
				resultValues = new ObjectList( 2 );
				resultValues.items[ 0 ] = startValue;
				if ( endValue != null )
				{
					resultValues.items[ 1 ] = endValue;
				}
				else if ( fromValue != null )
				{
					resultValues.items[ 1 ] = interpolate( valueType, startValue, fromValue );
				}
				else
				{
					// A start value with neither an end nor a from value gives no second keyframe,
					// so getKind stops before building weights.
					return 0;
				}

			}
			else if ( endValue != null )
			{
				resultValues = new ObjectList( 2 );
				resultValues.items[ 0 ] = currentValue;
				// With no current value, or in discrete mode, both entries are the end value, so
				// the animation holds that value throughout.
				if ( currentValue == null || interpolationMode == 20 )
				{
					resultValues.items[ 0 ] = endValue;
				}
				resultValues.items[ 1 ] = endValue;
				endValueIndex = 35;
			}
			else
			{
				if ( fromValue == null )
				{
					return 0;
				}
				// Only fromValue is present here. The first entry is a zero of the value type and
				// the second is that zero plus fromValue; for example type 2 with fromValue 5
				// gives [0, 5].
				startValueIndex = 55;
				resultValues = new ObjectList( 2 );
				final Object fromVal = fromValue;
				int switchType = valueType;
				Object out = null;
				switch ( switchType )
				{
					case 1:
					{
						out = new ChoiceValue( 0 );
					}
					break;

					case 2:
					{
						out = new IntValue( 0 );
					}
					break;

					case 4:
					{
						out = new Transform();
					}
					break;

					case 5:
					{
						PathData pvFrom = (PathData) fromVal;
						if ( pvFrom != null )
						{
							// fromValue's commands with every coordinate zero
							PathData pvZero = new PathData( pvFrom );
							for (int j = 0; j < pvZero.size; j++)
							{
								pvZero.xs[ j ] = 0;
								pvZero.ys[ j ] = 0;
							}
							out = pvZero;
						}
					}
					break;

					case 3:
					{
						out = null;
					}
					break;

					case 7:
					{
						out = new Point();
					}
					break;

					case 6:
					{
						ObjectList npFrom = (ObjectList) fromVal;
						if ( npFrom != null )
						{
							ObjectList npCopy = new ObjectList( npFrom.count );
							for (int j = 0; j < npFrom.count; j++)
							{
								npCopy.items[ j ] = new Point();
							}
							out = npCopy;
						}
					}
					break;

				}
				resultValues.items[ 0 ] = out;
				resultValues.items[ 1 ] = interpolate( valueType, resultValues.items[ 0 ], fromValue );
			}
			// Set by hand because the entries above were stored without add.
			resultValues.count = 2;
		}
		if ( resultValues == null || resultValues.count < 1 )
		{
			return 0;
		}

		// A single value is duplicated so there are always two keyframes; for example a values
		// list holding only 7 becomes [7, 7].
		if ( resultValues.count == 1 )
		{
			resultValues.add( resultValues.items[ 0 ] );
			resultValues.count = 2;
			endValueIndex = 35;
		}

		// determine tweenweights list
		if ( weightList != null && weightList.count != resultValues.count )
		{
			weightList = null;
		}
		if ( weightList == null )
		{int i;

			int n = resultValues.count,
					n2 = n - 1;
			weightList = new ObjectList( n );

			// paced timing only for value types that have a distance
			if ( interpolationMode == 40 )
			{
				// Paced mode 40 needs a distance, which is defined below only for types 1, 2, 4
				// and 7; any other type falls back to linear mode 30.
				int pacedType = valueType;
				boolean b = false;
				switch ( pacedType )
				{
					case 1:
					case 2:
					case 4:
					case 7:
						b = true;
						break;
				}
				if ( !b )
				{
					interpolationMode = 30;
				}
			}
			if ( interpolationMode == 40 )
			{
				// l[i] is the summed distance from the first value to value i; a pair with a null
				// value adds 0.
				final int[] l = new int[ n ];

				// accumulated distances between successive values
				l[ 0 ] = 0;
				for ( i = 1; i < n; i++ )
				{
					int val = l[ i - 1 ];
					int segmentType = valueType;
					Object pv0 = resultValues.items[ i - 1 ];
					Object pv1 = resultValues.items[ i ];
					Object pv0Copy = pv0;
					int segmentKind = segmentType;
					int d = 0;
					if ( pv0Copy != null && pv1 != null )
					{
						switch ( segmentKind )
						{
							case 2:
								IntValue vi0 = (IntValue) pv0Copy,
										vi1 = (IntValue) pv1;
								d = 0;
								if ( vi0 != null && vi1 != null )
								{
									d = ShapeRenderer.absValue( vi1.value - vi0.value );
								}
								break;

							case 7:
								Point pt0 = (Point) pv0Copy,
										pt1 = (Point) pv1;
								d = 0;
								if ( pt0 != null && pt1 != null )
								{
									// Uses the sum of the absolute x and y differences; for
									// example (0,0) to (3,-4) gives 7.
									d = ShapeRenderer.absValue( pt1.xPos - pt0.xPos ) +
											ShapeRenderer.absValue( pt1.yPos - pt0.yPos );
								}
								break;

							case 1:
								ChoiceValue cv0 = (ChoiceValue) pv0Copy,
										cv1 = (ChoiceValue) pv1;
								d = 0;
								if ( cv0 != null && cv1 != null )
								{
									// The distance is the sum of the absolute differences of the
									// four packed bytes; for example 0xFF000000 to 0xFF0A0000
									// gives 10.
									int a0 = cv0.type >>> 24,
											a1 = cv1.type >>> 24;
									int r0 = ( cv0.type >> 16 ) & 0xff,
											r1 = ( cv1.type >> 16 ) & 0xff;
									int g0 = ( cv0.type >> 8 ) & 0xff,
											g1 = ( cv1.type >> 8 ) & 0xff;
									int b0 = cv0.type & 0xff,
											b1 = cv1.type & 0xff;

									d = ShapeRenderer.absValue(a1 - a0)
											+ ShapeRenderer.absValue(r1 - r0)
											+ ShapeRenderer.absValue(g1 - g0)
											+ ShapeRenderer.absValue(b1 - b0);
								}
							break;

							case 4:
								Transform trans0 = (Transform) pv0Copy,
										trans1 = (Transform) pv1;
								d = 0;
								if ( trans0 != null && trans1 != null )
								{
									// Transforms of different types add no distance, and neither
									// do types other than 2 to 6.
									if ( trans0.type != trans1.type )
									{
										d = 0;
									}
									else
									{
										switch ( trans0.type )
										{
											case 2:
												d = ShapeRenderer.absValue( trans1.translateX - trans0.translateX ) + ShapeRenderer.absValue( trans1.translateY - trans0.translateY );
												break;

											case 3:
												d = ShapeRenderer.absValue( trans1.scaleX - trans0.scaleX ) + ShapeRenderer.absValue( trans1.scaleY - trans0.scaleY );
												break;

											case 6:
											case 5:
											case 4:
												d = ShapeRenderer.absValue( trans1.angle - trans0.angle );
												break;

										}

									}

								}
								break;

						}

					}
					l[ i ] = val + d;
				}
				// w is the total distance. Zero means no measurable change between values, so
				// interpolationMode drops to 30 and the linear branch below fills the weights.
				int w = l[ n2 ];
				if ( w == 0 )
				{
					// degenerate paced -> linear
					interpolationMode = 30;
				}
				else
				{
					// start/end points with weights scaled to fixed 8bit
					weightList.add( new IntValue( 0 ) );
					for ( i = 1; i < n2; i++ )
					{
						int dist = l[ i ];
						// Each inner weight comes from its accumulated distance divided by w and
						// shifted down 8 bits; the first and last weights are fixed at 0 and 256.
						dist = ShapeRenderer.divFixed( dist, w ) >> 8;
						weightList.add( new IntValue( dist ) );
					}
					weightList.add( new IntValue( 256 ) );
				}
			}

			// interpolate weights evenly
			if ( interpolationMode == 20 )
			{
				int weight = 0;
				// Discrete weights step by 65536/n shifted down 8 bits, so n = 4 gives 0, 64, 128,
				// 192. The last weight is not raised to 256.
				int step = 65536 / n;
				while ( n-- > 0 )
				{
					weightList.add( new IntValue( weight >> 8 ) );
					weight += step;
				}
			}
			else if ( interpolationMode != 40 )
			{
				// linear - spread to cover all
				int weight = 0;
				// n is at least 2 here, so n2 is never 0. Steps of 65536/(n-1) land the last
				// weight at or near 256; for example n = 3 gives 0, 128, 256.
				int step = 65536 / n2;
				while ( n-- > 0 )
				{
					weightList.add( new IntValue( weight >> 8 ) );
					weight += step;
				}
			}

			// ensure last weight is 1.0 (except discrete)
			if ( interpolationMode != 20 )
			{
				// Integer division can leave the last weight short. For n = 4 the step is 21845
				// and the last weight is 65535 >> 8 = 255, which is then overwritten with 256.
				weightList.items[ weightList.count - 1 ] = new IntValue( 256 );
			}
		}

		if ( endValueIndex != 55 )
		{
		}

		return 0;
	}

	// parse a raw value according to this element's kind
	private Object evaluateSegment(Resolver resolver, char[] chars, int length) {
		// The buffer holds the text plus 32 spare chars, so a depth-4 name must be at most 30
		// chars once the parentheses are added; a 6-char name with text "45" fills 9 chars.
		char[] wrapped = new char[length + 32];
		Object evaluated = null;
		switch (depth) {
			case 3: {
				evaluated = resolver.engine.parsePoint(chars, length);
				break;
			}
			case 4: {
				// A depth-4 node parses its text as NAME(text), with NAME read from Colors.NAMES
				// at index tweenSeed.
				char[] prefix = Colors.NAMES[(int) tweenSeed];
				int pos = 0;
				int prefixLen = prefix.length;
				int i = 0;
				while (prefixLen-- != 0) {
					wrapped[pos++] = prefix[i++];
				}
				wrapped[pos++] = '(';
				int srcLen = length;
				int srcIdx = 0;
				while (srcLen-- != 0) {
					wrapped[pos++] = chars[srcIdx++];
				}
				wrapped[pos++] = ')';
				ObjectList transformList = resolver.engine.parseTransformList(wrapped, pos);
				// Only the first transform of the parsed list is kept.
				evaluated = transformList.items[0];
				break;
			}
			default: {
				// Other depths resolve the text against the target's depth and the animated
				// attribute code.
				evaluated = resolver.resolve(styleRef.depth, timingMode, chars, 0, length);
				break;
			}
		}
		return evaluated;
	}

	// add two values of the given value type
	private static Object interpolate(int type, Object a, Object b) {
		// Each result is a new object, except in the cases that return a itself. If either input
		// is null, type 2 gives IntValue 0, type 7 a new Point with nothing added, and type 1
		// returns a. Types 4, 5 and 6 return null for a null input or a type or size mismatch, and
		// any other type, including 3, returns a.
		Object result = null;
		switch (type) {
			case 2: {
				IntValue resultInt = new IntValue(0);
				if (a != null && b != null) {
					IntValue va = (IntValue) a;
					IntValue vb = (IntValue) b;
					if (va != null && vb != null) {
						resultInt.value = va.value + vb.value;
					}
				}
				result = resultInt;
				break;
			}
			case 7: {
				// Type 7 values are motion points, as parsePoint and toPathList make them.
				Point ra = (Point) a;
				Point rb = (Point) b;
				Point resultRange = new Point();
				if (ra != null && rb != null) {
					resultRange.xPos += ra.xPos + rb.xPos;
					resultRange.yPos += ra.yPos + rb.yPos;
				}
				result = resultRange;
				break;
			}
			case 1: {
				ChoiceValue result64 = new ChoiceValue(-16777216);
				if (a != null && b != null) {
					ChoiceValue ca = (ChoiceValue) a;
					ChoiceValue cb = (ChoiceValue) b;
					if (ca != null && cb != null) {
						int a0 = ca.type >>> 24;
						int a1 = cb.type >>> 24;
						int a2 = (ca.type >> 16) & 0xff;
						int a3 = (cb.type >> 16) & 0xff;
						int a4 = (ca.type >> 8) & 0xff;
						int a5 = (cb.type >> 8) & 0xff;
						int a6 = ca.type & 0xff;
						int a7 = cb.type & 0xff;
						// Each byte is summed on its own and wrapped to 8 bits, so no byte carries
						// into the next; for example 0x80 + 0x90 gives 0x10.
						int beginO = (a0 + a1) & 0xff;
						int beginO2 = (a2 + a3) & 0xff;
						int beginO3 = (a4 + a5) & 0xff;
						int beginO4 = (a6 + a7) & 0xff;
						result64.type = (beginO << 24) +
								(beginO2 << 16) +
								(beginO3 << 8) +
								beginO4;
					}
					result = result64;
				} else {
					result = a;
				}
				break;
			}
			case 4: {
				Transform ka = (Transform) a;
				Transform kb = (Transform) b;
				Transform resultKey = null;
				if (ka == null || kb == null) {
					result = null;
				} else if ((ka != null) && (kb != null) && ka.type == kb.type) {
					resultKey = new Transform(ka);
					// Rotation and the two shear cases rebuild the matrix from the summed angle,
					// while scale adds its fields directly. Any type other than 3 to 6 is added as
					// a translation.
					switch (ka.type) {
						case 3: {
							resultKey.scaleX += kb.scaleX;
							resultKey.scaleY += kb.scaleY;
							break;
						}
						case 4: {
							resultKey.angle += kb.angle;
							resultKey.setRotate(resultKey.angle, 0, 0);
							break;
						}
						case 5: {
							resultKey.angle += kb.angle;
							resultKey.setShear(resultKey.angle, 0);
							break;
						}
						case 6: {
							resultKey.angle += kb.angle;
							resultKey.setShear(0, resultKey.angle);
							break;
						}
						default: {
							resultKey.translateX += kb.translateX;
							resultKey.translateY += kb.translateY;
							break;
						}
					}
				}
				result = resultKey;
				break;
			}
			case 5: {
				PathData pa = (PathData) a;
				PathData pb = (PathData) b;
				PathData resultPath = null;
				if (pa == null || pb == null || pa.size() != pb.size()) {
					result = null;
				} else if ((pa != null) && (pb != null) && pa.size() == pb.size()) {
					int n = pa.size();
					resultPath = new PathData(n);
					for (int i = 0; i < n; i++) {
						// Coordinates are added pairwise and each command is taken from a; only
						// the sizes are compared, not the commands.
						resultPath.addCommand(pa.xAt(i) + pb.xAt(i),
								pa.yAt(i) + pb.yAt(i),
								pa.commandAt(i));
					}
				}
				result = resultPath;
				break;
			}
			case 6: {
				ObjectList va = (ObjectList) a;
				ObjectList vb = (ObjectList) b;
				ObjectList resultPoints = null;
				if ((va == null) || (vb == null) || va.count != vb.count) {
					result = null;
				} else {
					if ((va != null) && (vb != null) && va.count == vb.count) {
						int n = va.count;
						resultPoints = new ObjectList(n);
						for (int i = 0; i < n; i++) {
							Point pta = (Point) va.items[i];
							Point ptb = (Point) vb.items[i];
							resultPoints.add(new Point(pta.xPos + ptb.xPos,
									pta.yPos + ptb.yPos));
						}
					}
					result = resultPoints;
				}
				break;
			}
			default: {
				result = a;
				break;
			}
		}
		return result;
	}

}
