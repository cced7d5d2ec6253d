package unnamed;

/**
 * Box of the softkey bar: full screen width, softkeyHeight tall at the bottom of the screen.
 */
public final class ChoiceBackground extends LayoutBase {
	public ChoiceBackground ( final MenuLayout pMenuLayout ) {
		gravity = 20;
		marginLeft = 0;
		marginTop = Futu.Screen.height - MenuLayout.softkeyHeight;
		width = Futu.Screen.width;
		height = MenuLayout.softkeyHeight;
	}
}
