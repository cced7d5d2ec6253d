package unnamed;

import Alritix.AlritixMIDlet;

import Futu.ChangeListener;
import Futu.MenuButton;
import Futu.ScrollList;
import Futu.Panel;
import Futu.Screen;
import Futu.TextStyle;

/**
 * Five-row item menu built from AboutScreen layout values, plus a drawn-only about panel; its one
 * command opens MainMenuScreen2.
 */
public final class MainMenuScreen extends ScreenBase implements ChangeListener{
	/**
	 * Used only as an identity token: onChange compares by reference to recognise the command
	 * bound to it in setLabels.
	 */
	private final TextStyle commandSink;
	private Panel aboutMenu;
	private ScrollList mainMenu;
	private Panel soundItem;
	private Panel musicItem;
	private Panel vibrationItem;
	private Panel hintItem;
	private Panel helpItem;
	private TextSprite soundIcon;
	private TextSprite musicIcon;
	private TextSprite vibrationIcon;
	private TextSprite hintIcon;
	private TextSprite helpIcon;
	private SvgSprite questionIcon;
	private MenuButton leftNav;
	private MenuButton rightNav;

	protected MainMenuScreen(AlritixMIDlet midlet) {
		super(midlet);
		commandSink = new TextStyle();
	}
	
	public final void initialize(Object arg){
		super.initialize(arg);

		// Layout runs before any sprite is built, because the constructors below take
		// AboutScreen.instance and read AboutScreen statics.
		MenuLayout.layoutAll();
		LayoutMetrics.computeLayout();
		AboutScreen.layout();
		
		// Rows 0-4: the same index picks both the row frame and its icon, so keep them paired.
		soundItem = new Panel(new MenuRowFrame(AboutScreen.instance, 0));
		soundIcon = new ModeItem(AboutScreen.instance, 0);
		questionIcon = new QuestionIcon(AboutScreen.instance, false);
		
		musicItem = new Panel(new MenuRowFrame(AboutScreen.instance, 1));
		musicIcon = new ModeItem(AboutScreen.instance, 1);
		
		vibrationItem = new Panel(new MenuRowFrame(AboutScreen.instance, 2));
		vibrationIcon = new ModeItem(AboutScreen.instance, 2);
		
		hintItem = new Panel(new MenuRowFrame(AboutScreen.instance, 3));
		hintIcon = new ModeItem(AboutScreen.instance, 3);
		
		helpItem = new Panel(new MenuRowFrame(AboutScreen.instance, 4));
		helpIcon = new ModeItem(AboutScreen.instance, 4);
		
		soundItem.focused = true;
		musicItem.focused = true;
		vibrationItem.focused = true;
		hintItem.focused = true;
		helpItem.focused = true;
		
		soundItem.addText(soundIcon);
		soundItem.addItem(questionIcon);
		musicItem.addText(musicIcon);
		vibrationItem.addText(vibrationIcon);
		hintItem.addText(hintIcon);
		helpItem.addText(helpIcon);
		
		mainMenu = new ScrollList(new AboutListArea(AboutScreen.instance), Screen.height / 10);
		mainMenu.setBackground(new ColorRectOverlay(new AboutListBackground(AboutScreen.instance)));
		leftNav = new MenuButton(new AboutUpButtonArea(AboutScreen.instance));
		rightNav = new MenuButton(new AboutDownButtonArea(AboutScreen.instance));
		
		SvgSprite nextIcon = new ArrowUpButton(AboutScreen.instance, 0, false);
		// The down arrow reuses the up arrow's image passed through mirrorImage with 180.
		ArrowDownButton prevIcon = new ArrowDownButton(AboutScreen.instance, 0, ImageTools.mirrorImage(nextIcon.image, 180));
		
		// Touch screens get a variant 1 sprite in the first button slot; otherwise that slot stays
		// null.
		if(Screen.touchEnabled){
			SvgSprite nextSprite = new ArrowUpButton(AboutScreen.instance, 1, false);
			ArrowDownButton prevSprite = new ArrowDownButton(AboutScreen.instance, 1, ImageTools.mirrorImage(nextSprite.image, 180));
			
			leftNav.setSprites(nextSprite, nextIcon, null);
			rightNav.setSprites(prevSprite, prevIcon, null);
		}else{
			leftNav.setSprites(null, nextIcon, null);
			rightNav.setSprites(null, prevIcon, null);
		}
		
		mainMenu.setScrollBars(leftNav, rightNav);
		mainMenu.addItem(soundItem);
		mainMenu.addItem(musicItem);
		mainMenu.addItem(vibrationItem);
		mainMenu.addItem(hintItem);
		mainMenu.addItem(helpItem);
		// Added to both: drawables for painting, items for focus, key and pointer handling.
		drawables.addElement(mainMenu);
		items.addElement(mainMenu);
		aboutMenu = new Panel(new AboutHeaderArea(AboutScreen.instance));
		aboutMenu.addText(new TextItem(AboutScreen.instance, Localization.translate("ABOUT")));
		aboutMenu.addItem(new AboutHeaderBackground(AboutScreen.instance, false));
		aboutMenu.focused = true;
		// Drawn only; it is not in items, so it can never take the focus.
		drawables.addElement(aboutMenu);
		menuBar.setListener(this);
		
		menuBar.setLabels(null, null,
				  Localization.translate("BACK"), null,
				  null, commandSink,
				  Screen.menuBarInline ? 0 : -1);
		
		// An inline menu bar joins the focus order; otherwise paintItems draws it separately.
		if(Screen.menuBarInline){
			drawables.addElement(menuBar);
			items.addElement(menuBar);
		}
		focusItem(mainMenu);
	}
	
	public final void enter() {
		reset();
	}
	
	/**
	 * Drops the built widgets; aboutMenu and the two nav buttons are kept.
	 */
	protected final void reset(){
		super.reset();
		pointerHandler = null;
		mainMenu = null;
		soundItem = null;
		musicItem = null;
		vibrationItem = null;
		hintItem = null;
		helpItem = null;
		soundIcon = null;
		musicIcon = null;
		vibrationIcon = null;
		hintIcon = null;
		helpIcon = null;
		questionIcon = null;
	}

	/**
	 * Targets other than commandSink are ignored.
	 */
	public final void onChange(TextStyle target){
		if (target == commandSink) {
			AlritixMIDlet.getCanvas().setNextScreen(new MainMenuScreen2(midlet));
			return;
		}
	}
	

}
