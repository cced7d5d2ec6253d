/*
 * Builds the about screen in initialize and wires the menu bar's back command. It first recomputes
 * the shared layout statics. It then creates five row panels, each holding a text sprite indexed 0
 * to 4, and places them in a scroll list with arrow buttons. A header panel is added after the
 * list. Objects only appear once added to drawables, and only take input once also added to items.
 * onChange is the menu-bar callback: it tells the back command apart by comparing the TextStyle it
 * receives with commandSink. enter only calls reset, which nulls the pointer handler, the list,
 * the rows, the texts and the icon.
 */
package unnamed;

import Alritix.AlritixMIDlet;

import Futu.ChangeListener;
import Futu.MenuButton;
import Futu.ScrollList;
import Futu.Panel;
import Futu.Screen;
import Futu.TextStyle;

/**
 * Scrolling list of the five about rows (name, version, copyright, company, rights), plus a
 * drawn-only about panel; its one command opens MainMenuScreen.
 */
public final class AboutScreen extends ScreenBase implements ChangeListener{
	private final TextStyle commandSink;
	private Panel aboutMenu;
	private ScrollList aboutList;
	private Panel nameRow;
	private Panel versionRow;
	private Panel copyrightRow;
	private Panel companyRow;
	private Panel rightsRow;
	private TextSprite nameText;
	private TextSprite versionText;
	private TextSprite copyrightText;
	private TextSprite companyText;
	private TextSprite rightsText;
	private SvgSprite questionIcon;
	private MenuButton leftNav;
	private MenuButton rightNav;

	protected AboutScreen(AlritixMIDlet midlet) {
		super(midlet);
		// This TextStyle is never styled and serves only as an identity token. The menu bar hands
		// it back to onChange, where reference equality picks out the back command.
		commandSink = new TextStyle();
	}
	
	public final void initialize(Object arg){
		super.initialize(arg);

		// Layout runs before any sprite is built, because the constructors below take
		// AboutLayout.instance and read AboutLayout statics.
		MenuLayout.layoutAll();
		LayoutMetrics.computeLayout();
		AboutLayout.layout();
		
		nameRow = new Panel(new MenuRowFrame(AboutLayout.instance, 0));
		nameText = new ModeItem(AboutLayout.instance, 0);
		questionIcon = new QuestionIcon(AboutLayout.instance, false);
		
		versionRow = new Panel(new MenuRowFrame(AboutLayout.instance, 1));
		versionText = new ModeItem(AboutLayout.instance, 1);
		
		copyrightRow = new Panel(new MenuRowFrame(AboutLayout.instance, 2));
		copyrightText = new ModeItem(AboutLayout.instance, 2);
		
		companyRow = new Panel(new MenuRowFrame(AboutLayout.instance, 3));
		companyText = new ModeItem(AboutLayout.instance, 3);
		
		rightsRow = new Panel(new MenuRowFrame(AboutLayout.instance, 4));
		rightsText = new ModeItem(AboutLayout.instance, 4);
		
		nameRow.focused = true;
		versionRow.focused = true;
		copyrightRow.focused = true;
		companyRow.focused = true;
		rightsRow.focused = true;
		
		nameRow.addText(nameText);
		nameRow.addItem(questionIcon);
		versionRow.addText(versionText);
		copyrightRow.addText(copyrightText);
		companyRow.addText(companyText);
		rightsRow.addText(rightsText);
		
		// The second argument is one tenth of the screen height, for example 32 on a screen 320
		// pixels high.
		aboutList = new ScrollList(new AboutListArea(AboutLayout.instance), Screen.height / 10);
		aboutList.setBackground(new ColorRectOverlay(new AboutListBackground(AboutLayout.instance)));
		leftNav = new MenuButton(new AboutUpButtonArea(AboutLayout.instance));
		rightNav = new MenuButton(new AboutDownButtonArea(AboutLayout.instance));
		
		// Index 0 is the plain arrow variant, used on every device.
		SvgSprite nextIcon = new ArrowUpButton(AboutLayout.instance, 0, false);
		// The down arrow reuses the up arrow's image passed through rotateImage with 180.
		ArrowDownButton prevIcon = new ArrowDownButton(AboutLayout.instance, 0, ImageTools.rotateImage(nextIcon.image, 180));
		
		// Touch screens also get variant 1 sprites in the first setSprites slot. Without touch,
		// that slot stays null and only the variant 0 icons are given.
		if(Screen.touchEnabled){
			SvgSprite nextSprite = new ArrowUpButton(AboutLayout.instance, 1, false);
			ArrowDownButton prevSprite = new ArrowDownButton(AboutLayout.instance, 1, ImageTools.rotateImage(nextSprite.image, 180));
			
			leftNav.setSprites(nextSprite, nextIcon, null);
			rightNav.setSprites(prevSprite, prevIcon, null);
		}else{
			leftNav.setSprites(null, nextIcon, null);
			rightNav.setSprites(null, prevIcon, null);
		}
		
		// Rows are added in display order, name first and rights last. The list goes into both
		// drawables and items so that it is drawn and can take input.
		aboutList.setScrollBars(leftNav, rightNav);
		aboutList.addItem(nameRow);
		aboutList.addItem(versionRow);
		aboutList.addItem(copyrightRow);
		aboutList.addItem(companyRow);
		aboutList.addItem(rightsRow);
		drawables.addElement(aboutList);
		items.addElement(aboutList);
		// The header panel is added only to drawables, so it is drawn but never receives input.
		aboutMenu = new Panel(new AboutHeaderArea(AboutLayout.instance));
		aboutMenu.addText(new TextItem(AboutLayout.instance, Localization.translate("ABOUT")));
		aboutMenu.addItem(new AboutHeaderBackground(AboutLayout.instance, false));
		aboutMenu.focused = true;
		drawables.addElement(aboutMenu);
		menuBar.setListener(this);
		
		// Only the BACK label and commandSink are supplied. The last argument is 0 when the menu
		// bar is inline and -1 otherwise.
		menuBar.setLabels(null, null,
				  Localization.translate("BACK"), null,
				  null, commandSink,
				  Screen.menuBarInline ? 0 : -1);
		
		// An inline menu bar becomes part of this screen, both drawn and focusable; otherwise it
		// is not added here.
		if(Screen.menuBarInline){
			drawables.addElement(menuBar);
			items.addElement(menuBar);
		}
		focusItem(aboutList);
	}
	
	public final void enter() {
		reset();
	}
	
	protected final void reset(){
		super.reset();
		pointerHandler = null;
		aboutList = null;
		nameRow = null;
		versionRow = null;
		copyrightRow = null;
		companyRow = null;
		rightsRow = null;
		nameText = null;
		versionText = null;
		copyrightText = null;
		companyText = null;
		rightsText = null;
		questionIcon = null;
	}

	public final void onChange(TextStyle target){
		// Any other target is ignored. Back hands a fresh MainMenuScreen to the canvas as the next
		// screen.
		if (target == commandSink) {
			AlritixMIDlet.getCanvas().setNextScreen(new MainMenuScreen(midlet));
			return;
		}
	}
	

}
