/*
 * Builds the whole help screen in initialize. The three layout passes run first so that every
 * sprite constructor can read its sizes. Eight panels then receive their text and icons and go
 * into a scroll list with arrow scroll bars, and the header and menu bar are added. The Back entry
 * on the menu bar carries pointerListener, which onChange compares by reference to switch to the
 * main menu. enter calls reset, which drops the references that initialize built.
 */
package unnamed;

import Alritix.AlritixMIDlet;

/**
 * Scrolling list of eight panels plus a help footer. The Back command opens MainMenuScreen.
 */
public final class HelpScreen extends ScreenBase implements Futu.ChangeListener
{
	/**
	 * Command object for the Back label, matched by reference in onChange.
	 */
	private final Futu.TextStyle pointerListener;
	private Futu.ScrollList gauge;
	
	private Futu.Panel item1;
	private Futu.Panel item2;
	private Futu.Panel item3;
	private Futu.Panel item4;
	private Futu.Panel item5;
	private Futu.Panel item6;
	private Futu.Panel item7;
	private Futu.Panel item8;
	
	private TextSprite label1;
	private TextSprite label2;
	private TextSprite label3;
	private TextSprite label4;
	private TextSprite label5;
	private TextSprite label6;
	private TextSprite label7;
	private TextSprite label8;
	
	private SvgSprite icon1;
	private SvgSprite icon2;
	private SvgSprite icon3;
	private SvgSprite icon4;
	private SvgSprite icon5;
	private SvgSprite icon6;
	private SvgSprite icon7;
	private SvgSprite icon8;
	
	private Futu.MenuButton leftSoftKey;
	private Futu.MenuButton rightSoftKey;
	private Futu.Panel helpButtonItem;
	
	protected HelpScreen(final AlritixMIDlet alritixMIDlet) {
		super(alritixMIDlet);
		this.pointerListener = new Futu.TextStyle();
	}
	
	public final void initialize(final Object o) {
		super.initialize(o);
		// Order matters: HelpLayout.layoutText reads font and screen values, and the sprites below
		// read the sizes it fills in. For example, ActionIcon takes HelpLayout.textHeight as its
		// side.
		MenuLayout.layoutAll();
		LayoutMetrics.computeLayout();
		HelpLayout.layoutText();
		// Each panel wraps a LevelSlot with index 0-7 and gets the StatusIconSprite of the same
		// index as its text.
		this.item1 = new Futu.Panel(new LevelSlot(HelpLayout.instance, 0));
		this.label1 = new StatusIconSprite(HelpLayout.instance, 0);
        // The five level icons, types 0-4, all go into panel 2 in type order; icon4 holds type 4
        // and is added last.
        this.icon5 = new LevelIcon(HelpLayout.instance, 0, false);
        this.icon6 = new LevelIcon(HelpLayout.instance, 1, false);
        this.icon7 = new LevelIcon(HelpLayout.instance, 2, false);
        this.icon8 = new LevelIcon(HelpLayout.instance, 3, false);
        this.icon4 = new LevelIcon(HelpLayout.instance, 4, false);
		this.item2 = new Futu.Panel(new LevelSlot(HelpLayout.instance, 1));
        this.label2 = new StatusIconSprite(HelpLayout.instance, 1);
		this.item3 = new Futu.Panel(new LevelSlot(HelpLayout.instance, 2));
        this.label3 = new StatusIconSprite(HelpLayout.instance, 2);
		this.item4 = new Futu.Panel(new LevelSlot(HelpLayout.instance, 3));
        this.label4 = new StatusIconSprite(HelpLayout.instance, 3);
		this.item5 = new Futu.Panel(new LevelSlot(HelpLayout.instance, 4));
        this.label5 = new StatusIconSprite(HelpLayout.instance, 4);
        this.icon1 = new ActionIcon(HelpLayout.instance, 0, false);
		this.item6 = new Futu.Panel(new LevelSlot(HelpLayout.instance, 5));
        this.label6 = new StatusIconSprite(HelpLayout.instance, 5);
        this.icon2 = new ActionIcon(HelpLayout.instance, 1, false);
		this.item7 = new Futu.Panel(new LevelSlot(HelpLayout.instance, 6));
        this.label7 = new StatusIconSprite(HelpLayout.instance, 6);
        this.icon3 = new ActionIcon(HelpLayout.instance, 2, false);
		this.item8 = new Futu.Panel(new LevelSlot(HelpLayout.instance, 7));
        this.label8 = new StatusIconSprite(HelpLayout.instance, 7);

		// Every panel is marked focused before it is added to the list.
		this.item1.focused = true;
		this.item2.focused = true;
		this.item3.focused = true;
		this.item4.focused = true;
		this.item5.focused = true;
		this.item6.focused = true;
		this.item7.focused = true;
		this.item8.focused = true;
		
		this.item1.addText(this.label1);
		this.item2.addText(this.label2);
		this.item2.addItem(icon5);
		this.item2.addItem(icon6);
		this.item2.addItem(icon7);
		this.item2.addItem(icon8);
		this.item2.addItem(icon4);
		this.item3.addText(this.label3);
		this.item4.addText(this.label4);
		this.item5.addText(this.label5);
		// Panels 5, 6 and 7 carry the remove, skip and info action icons in that order.
		this.item5.addItem(this.icon1);
		this.item6.addText(this.label6);
		this.item6.addItem(this.icon2);
		this.item7.addText(this.label7);
		this.item7.addItem(this.icon3);
		this.item8.addText(this.label8);
		
		// Scroll list over ListArea with a step of a tenth of Futu.Screen.size.
		this.gauge = new Futu.ScrollList(new ListArea(HelpLayout.instance), Futu.Screen.size / 10);
		this.gauge.setBackground(new ColorRectOverlay(new ListBackground(HelpLayout.instance)));
		this.leftSoftKey = new Futu.MenuButton(new SquareLayout(HelpLayout.instance));
		this.rightSoftKey = new Futu.MenuButton(new ScreenWidget(
				HelpLayout.instance));
		final ArrowIcon arrow = new ArrowIcon(HelpLayout.instance, 0, false);
		// The right arrow is the left arrow image passed through rotateImage with 180.
		final ListDownArrow arrowButton2 = new ListDownArrow(HelpLayout.instance, 0,
				ImageTools.rotateImage(
						arrow.image, 180));
		// With a pointer, each scroll bar gets a type-1 arrow variant as its first sprite; without
		// a pointer that slot stays null.
		if (Futu.Screen.pointerEnabled) {
			final ArrowIcon arrowVariant = new ArrowIcon(HelpLayout.instance, 1, false);
			final ListDownArrow arrowButton3 = new ListDownArrow(HelpLayout.instance, 1,
					ImageTools.rotateImage(
							arrowVariant.image, 180));
			this.leftSoftKey.setSprites(arrowVariant, arrow, null);
			this.rightSoftKey.setSprites(arrowButton3, arrowButton2, null);
		}
		else {
			this.leftSoftKey.setSprites(null, arrow, null);
			this.rightSoftKey.setSprites(null, arrowButton2, null);
		}
		// Items are added after the scroll bars are attached, in panel order 1-8.
		this.gauge.setScrollBars(this.leftSoftKey, this.rightSoftKey);
		this.gauge.addItem(this.item1);
		this.gauge.addItem(this.item2);
		this.gauge.addItem(this.item3);
		this.gauge.addItem(this.item4);
		this.gauge.addItem(this.item5);
		this.gauge.addItem(this.item6);
		this.gauge.addItem(this.item7);
		this.gauge.addItem(this.item8);
		// The list is both drawn and focusable, while the header panel below is only drawn.
		this.drawables.addElement(this.gauge);
		this.items.addElement(this.gauge);
		this.helpButtonItem = new Futu.Panel(new ListHeaderArea(HelpLayout.instance));
		this.helpButtonItem.addText(new ImageLabel(HelpLayout.instance,
				Localization.translate("HELP")));
		this.helpButtonItem.addItem(new HeaderBarIcon(HelpLayout.instance, false));
		this.helpButtonItem.focused = true;
		this.drawables.addElement(this.helpButtonItem);
		ScreenBase.menuBar.setListener(this);
		// Only the third label, Back, is set. The last argument is 0 when the soft menu shows and
		// -1 otherwise, and the bar joins drawables and items only when the soft menu shows.
		ScreenBase.menuBar.setLabels(null, null, 
				Localization.translate("BACK"), null, null, 
				this.pointerListener, Futu.Screen.softMenuVisible ? 0 : -1);
		if (Futu.Screen.softMenuVisible) {
			this.drawables.addElement(ScreenBase.menuBar);
			this.items.addElement(ScreenBase.menuBar);
		}
		// Focus goes to the list once every item exists.
		this.focusItem(this.gauge);
	}
	
	public final void enter() {
			this.reset();
	}
	
	/**
	 * Calls super.reset, then nulls the list, panels, labels and icons so the screen holds no
	 * references to them.
	 */
	protected final void reset() {
		super.reset();
		this.pointerHandler = null;
		this.gauge = null;
		this.item1 = (this.item2 = (this.item3 = (this.item4 = (this.item5 = (this.item6 = (this.item7 = (this.item8 = null)))))));
		this.label1 = (this.label2 = (this.label3 = (this.label4 = (this.label5 = (this.label6 = (this.label7 = (this.label8 = null)))))));
		this.icon1 = (this.icon2 = (this.icon3 = (this.icon4 = (this.icon5 = (this.icon6 = (this.icon7 = (this.icon8 = null)))))));
	}
	
	public final void onChange(final Futu.TextStyle textStyle) {
		// Only the Back command's TextStyle opens MainMenuScreen; any other change is ignored.
		if (textStyle == this.pointerListener) {
			AlritixMIDlet.getCanvas().setNextScreen(
					new MainMenuScreen(this.midlet));
		}
	}
}
