package unnamed;

/**
 * Container node for a, g, defs and switch, and the base of the root (SvgElement) and of use
 * (UseElement). A switch is created hidden; getKind makes its first child whose conditions
 * pass visible, so only that child draws.
 */
public class ConditionalGroup extends StyleNode {
	/** xlink:href (attribute 115). */
	CharArrayText source;

	ConditionalGroup() {
	}

	ConditionalGroup(ConditionalGroup other) {
		super(other);
		source = other.source;
	}

	public StyleNode copy() {
		return new ConditionalGroup(this);
	}

	public int setAttribute(int attr, Object value) {
		dirty = false;
		if (attr == 115) {
			source = (CharArrayText) value;
			return 0;
		}
		return super.setAttribute(attr, value);
	}

	public Object getAttribute(int attr) {
		if (attr == 115) {
			return source;
		}
		return super.getAttribute(attr);
	}

	/**
	 * Skips the node when display is none; otherwise brings it up to date and renders the
	 * children in order.
	 */
	public void render(ViewportController view) {
		if (!isDisplayed()) {
			return;
		}
		if (!dirty) {
			getKind();
		}
		for (int i = 0; i < children.count; i++) {
			StyleNode child = (StyleNode) children.items[i];
			if (child != null) {
				child.render(view);
			}
		}
	}

	public int getKind() {
		if (depth == 31) {
			for (int i = 0; i < children.count; i++) {
				StyleNode child = (StyleNode) children.items[i];
				if (child != null && !(child instanceof IgnoredElement) && !(child instanceof AnimateElement)
						&& passes(child)) {
					// 26 (inherit) would take the switch's hidden; 58 is visible
					if (child.visibility == 26) {
						child.visibility = 58;
					}
					break;
				}
			}
		}
		dirty = true;
		return 0;
	}

	/**
	 * requiredFeatures must name SVG 1.1 features only, requiredExtensions must be absent (no
	 * extension is supported) and systemLanguage must contain the device's language.
	 */
	private static boolean passes(StyleNode node) {
		if (node.secondTextAttribute != null) {
			return false;
		}
		if (node.textAttribute != null) {
			Tokenizer features = new Tokenizer(node.textAttribute, null, false);
			if (!features.hasMoreTokens()) {
				return false;
			}
			char[] prefix = "http://www.w3.org/TR/SVG11/feature#".toCharArray();
			while (features.hasMoreTokens()) {
				CharArrayText feature = features.nextToken();
				if (feature.length <= prefix.length
						|| CharArrayText.compareRange(feature.chars, 0, prefix.length, prefix, 0, prefix.length) != 0) {
					return false;
				}
			}
		}
		if (node.thirdTextAttribute != null) {
			String locale = System.getProperty("microedition.locale");
			char[] language = (locale == null || locale.length() < 2 ? "en" : locale.substring(0, 2).toLowerCase()).toCharArray();
			Tokenizer languages = new Tokenizer(node.thirdTextAttribute, new CharArrayText(", ".toCharArray()), false);
			while (languages.hasMoreTokens()) {
				CharArrayText tag = languages.nextToken();
				if (tag.length >= 2 && (tag.length == 2 || tag.chars[2] == '-')
						&& Character.toLowerCase(tag.chars[0]) == language[0]
						&& Character.toLowerCase(tag.chars[1]) == language[1]) {
					return true;
				}
			}
			return false;
		}
		return true;
	}
}
