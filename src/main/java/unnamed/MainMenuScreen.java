/*
 * Builds the main menu: three buttons that move the canvas to other screens, a logo over a
 * coloured backdrop, and a soft-key bar held in the static ScreenBase.menuBar and reused by later
 * instances. Widgets go into drawables, whose order is the paint order, and buttons also into
 * items, whose order is the focus and pointer order. onChange matches commands by identity with
 * this instance's TextStyle fields. Asking to exit shows a lazily built confirmation dialog,
 * switches the bar to YES and NO and pauses item pointer input until cancel reactivates the items.
 */
package unnamed;

import Futu.ChangeListener;
import Futu.ChoiceMenu;
import Futu.DialogBox;
import Futu.MenuButton;
import Futu.Screen;
import Futu.TextStyle;
import Alritix.AlritixMIDlet;

/**
 * Main menu screen with three menu buttons, the shared soft key menu bar
 * and an exit confirmation.
 */
public final class MainMenuScreen extends ScreenBase
  implements ChangeListener
{
  private ContentPanel backdrop;
  private ContentPanel logoPanel;
  private MenuButton montyHallButton;
  private MenuButton highscoreButton;
  private MenuButton helpButton;
  private MenuButton leftSoftkey;
  private MenuButton middleSoftkey;
  private MenuButton rightSoftkey;
  private SvgSprite focusStyle;
  private SvgSprite arrowStyle;
  private SvgSprite normalStyle;
  private SvgSprite blueSoftkeyStyle;
  private SvgSprite pinkSoftkeyStyle;
  private boolean initialized;
  /**
   * Each of these is a fresh object per instance, used only as a token that onChange matches with
   * ==.
   */
  private final TextStyle montyHallCommand = new TextStyle();
  private final TextStyle exitRequestCommand = new TextStyle();
  private final TextStyle confirmExitCommand = new TextStyle();
  private final TextStyle aboutCommand = new TextStyle();
  private final TextStyle helpCommand = new TextStyle();
  private final TextStyle highscoreCommand = new TextStyle();
  private final TextStyle cancelExitCommand = new TextStyle();

  public MainMenuScreen(AlritixMIDlet midlet)
  {
    super(midlet);
  }

  /**
   * Builds the screen's widgets once; the shared menu bar is created on first use.
   */
  public final void initialize(Object param)
  {
    if (!this.initialized)
    {
      this.initialized = true;
      // Creates the items and drawables vectors, so it must run before anything is added to them.
      super.initialize(param);
      MenuLayout.layoutAll();
      MainMenuScreen screen = this;
      screen.backdrop = new ColorRectOverlay(new ColorBanner(MenuLayout.instance));
      screen.logoPanel = new ContentPanel();
      screen.logoPanel.setContent(new LogoIcon(MenuLayout.instance));
      screen.logoPanel.enabled = true;
      // drawables is painted in order, so the backdrop goes first and the logo and later widgets
      // draw over it.
      screen.drawables.addElement(screen.backdrop);
      screen.drawables.addElement(screen.logoPanel);
      // One normal, focused and arrow sprite set is shared by all three buttons.
      screen.normalStyle = new RoundPinkButton(MenuLayout.instance);
      screen.focusStyle = new RoundBlueButton(MenuLayout.instance);
      screen.arrowStyle = new ArrowButton(MenuLayout.instance);
      screen.montyHallButton = new MenuButton(new ItemSprite(MenuLayout.instance, 0));
      screen.montyHallButton.setIcons(new MenuButtonLabel(MenuLayout.instance, 0, true), new MenuButtonLabel(MenuLayout.instance, 0, false));
      // Without a touch screen the arrow sprite is the third sprite; touch devices get none.
      if (!Screen.touchScreen)
        screen.montyHallButton.setSprites(screen.normalStyle, screen.focusStyle, screen.arrowStyle);
      else
        screen.montyHallButton.setSprites(screen.normalStyle, screen.focusStyle, null);
      screen.montyHallButton.setCommand(screen.montyHallCommand, screen);
      if (!Screen.touchScreen)
        screen.montyHallButton.setFocused(true);
      screen.drawables.addElement(screen.montyHallButton);
      // Position in items is the order keyNext and keyPrevious step through and pointer hits are
      // tested in; this button is index 0.
      screen.items.addElement(screen.montyHallButton);
      screen.highscoreButton = new MenuButton(new ItemSprite(MenuLayout.instance, 1));
      screen.highscoreButton.setIcons(new MenuButtonLabel(MenuLayout.instance, 1, true), new MenuButtonLabel(MenuLayout.instance, 1, false));
      if (!Screen.touchScreen)
        screen.highscoreButton.setSprites(screen.normalStyle, screen.focusStyle, screen.arrowStyle);
      else
        screen.highscoreButton.setSprites(screen.normalStyle, screen.focusStyle, null);
      screen.highscoreButton.setCommand(screen.highscoreCommand, screen);
      screen.drawables.addElement(screen.highscoreButton);
      screen.items.addElement(screen.highscoreButton);
      screen.helpButton = new MenuButton(new ItemSprite(MenuLayout.instance, 2));
      screen.helpButton.setIcons(new MenuButtonLabel(MenuLayout.instance, 2, true), new MenuButtonLabel(MenuLayout.instance, 2, false));
      if (!Screen.touchScreen)
        screen.helpButton.setSprites(screen.normalStyle, screen.focusStyle, screen.arrowStyle);
      else
        screen.helpButton.setSprites(screen.normalStyle, screen.focusStyle, null);
      screen.helpButton.setCommand(screen.helpCommand, screen);
      screen.drawables.addElement(screen.helpButton);
      screen.items.addElement(screen.helpButton);
      // The bar is static, so only the first MainMenuScreen builds it; the soft-key and soft-key
      // style fields stay null in any later instance.
      if (ScreenBase.menuBar == null)
      {
        ScreenBase.menuBar = new ChoiceMenu(new ChoiceBackground(MenuLayout.instance), (byte)0);
        ScreenBase.menuBar.enabled = false;
        screen.leftSoftkey = new MenuButton(new SideBarLayout(MenuLayout.instance, 0));
        screen.middleSoftkey = new MenuButton(new SideBarLayout(MenuLayout.instance, 1));
        screen.rightSoftkey = new MenuButton(new SideBarLayout(MenuLayout.instance, 2));
        // With a touch screen or on-screen soft keys, each soft key gets a pink normal and a blue
        // focused sprite; middle and right reuse the images loaded for the left.
        if ((Screen.touchScreen) || (Screen.softkeysOnScreen))
        {
          screen.blueSoftkeyStyle = new BlueSoftKey(MenuLayout.instance, 0, null);
          screen.pinkSoftkeyStyle = new PinkSoftKey(MenuLayout.instance, 0, null);
          screen.leftSoftkey.setSprites(screen.pinkSoftkeyStyle, screen.blueSoftkeyStyle, null);
          screen.middleSoftkey.setSprites(new PinkSoftKey(MenuLayout.instance, 1, screen.pinkSoftkeyStyle.image), new BlueSoftKey(MenuLayout.instance, 1, screen.blueSoftkeyStyle.image), null);
          screen.rightSoftkey.setSprites(new PinkSoftKey(MenuLayout.instance, 2, screen.pinkSoftkeyStyle.image), new BlueSoftKey(MenuLayout.instance, 2, screen.blueSoftkeyStyle.image), null);
        }
        else
        {
          screen.blueSoftkeyStyle = new BlueSoftKey(MenuLayout.instance, 0, null);
          screen.leftSoftkey.setSprites(null, screen.blueSoftkeyStyle, null);
          screen.middleSoftkey.setSprites(null, new BlueSoftKey(MenuLayout.instance, 1, screen.blueSoftkeyStyle.image), null);
          screen.rightSoftkey.setSprites(null, new BlueSoftKey(MenuLayout.instance, 2, screen.blueSoftkeyStyle.image), null);
        }
        screen.leftSoftkey.setIcons(new HeaderLabel(MenuLayout.instance, 0), new TitleLabel(MenuLayout.instance, 0));
        screen.middleSoftkey.setIcons(new HeaderLabel(MenuLayout.instance, 1), new TitleLabel(MenuLayout.instance, 1));
        screen.rightSoftkey.setIcons(new HeaderLabel(MenuLayout.instance, 2), new TitleLabel(MenuLayout.instance, 2));
        screen.menuBar.setButtons(screen.leftSoftkey, screen.middleSoftkey, screen.rightSoftkey);
        screen.menuBar.setBackground(new SoftkeyBackground(MenuLayout.instance));
        screen.menuBar.setLabels(Localization.translate("ABOUT"), null, Localization.translate("EXIT"), screen.aboutCommand, null, screen.exitRequestCommand, -1);
        screen.menuBar.setListener(screen);
      }
      else
      {
        // A reused bar keeps its previous listener and command objects, so both are rebound here;
        // onChange matches by identity and would otherwise see none of this instance's commands.
        screen.menuBar.setListener(screen);
        screen.menuBar.setLabels(Localization.translate("ABOUT"), null, Localization.translate("EXIT"), screen.aboutCommand, null, screen.exitRequestCommand, -1);
      }
      // With on-screen soft keys the bar is also painted in the drawables loop and becomes an item
      // that key and pointer focus can reach.
      if (Screen.softkeysOnScreen)
      {
        screen.drawables.addElement(screen.menuBar);
        screen.items.addElement(screen.menuBar);
      }
      // focusItem finds montyHallButton at index 0 and, with no earlier focus, records it as
      // focusIndex 0, which the earlier setFocused call alone does not do.
      if (!Screen.touchScreen)
        screen.focusItem(screen.montyHallButton);
    }
  }

  public final void enter()
  {
    reset();
  }

  /**
   * super.reset empties and drops both vectors and the dialog; the fields below are this screen's
   * own widgets. The static menuBar is kept, so a later MainMenuScreen's initialize that finds it
   * only rebinds listener and labels.
   */
  protected final void reset()
  {
    super.reset();
    this.logoPanel = null;
    this.montyHallButton = null;
    this.highscoreButton = null;
    this.helpButton = null;
    this.pointerHandler = null;
    this.blueSoftkeyStyle = null;
    this.pinkSoftkeyStyle = null;
    this.focusStyle = null;
    this.normalStyle = null;
    this.arrowStyle = null;
  }

  /**
   * Navigation commands hand a new screen to the canvas; the remaining commands drive the exit
   * confirmation.
   */
  public final void onChange(TextStyle command)
  {
    if (command == this.montyHallCommand)
      AlritixMIDlet.getCanvas().setNextScreen(new MontyHallScreen(this.midlet));
    else if (command == this.helpCommand)
      AlritixMIDlet.getCanvas().setNextScreen(new HelpScreen(this.midlet));
    else if (command == this.aboutCommand)
      AlritixMIDlet.getCanvas().setNextScreen(new AboutScreen(this.midlet));
    else if (command == this.highscoreCommand)
      AlritixMIDlet.getCanvas().setNextScreen(new HighscoreScreen(this.midlet));
    else if (command == this.exitRequestCommand)
    {
      // The confirmation dialog is built on first use
      if (this.pointerHandler == null)
      {
        MainMenuScreen screen = this;
        // Built once per screen and added last to drawables, so it paints above the menu, and to
        // items, so it can take focus.
        screen.pointerHandler = new DialogBox(new MessageBox(MenuLayout.instance), true);
        screen.pointerHandler.addNormal(new RoundRectPainter(new MessageFrame(MenuLayout.instance, 3)));
        screen.pointerHandler.addFocused(new RoundRectPainter(new MessageInset(MenuLayout.instance, 3)));
        screen.pointerHandler.addNormal(new ContentArea(MenuLayout.instance));
        screen.pointerHandler.addNormal(new MessageText(MenuLayout.instance));
        screen.pointerHandler.enabled = true;
        screen.drawables.addElement(screen.pointerHandler);
        screen.items.addElement(screen.pointerHandler);
      }
      this.pointerHandler.setText(Localization.translate("EXIT_CONFIRMATION"));
      // deactivate needs pointerHandler set, which is why the dialog exists before it runs; it
      // pauses item pointer input and moves focus to the bar or the dialog.
      deactivate();
      // The bar now offers YES and NO, bound to the confirm and cancel commands; its last argument
      // depends on on-screen soft keys.
      this.menuBar.setLabels(Localization.translate("YES"), null, Localization.translate("NO"), this.confirmExitCommand, null, this.cancelExitCommand, Screen.softkeysOnScreen ? 0 : -1);
    }
    else if (command == this.confirmExitCommand)
    {
      AlritixMIDlet.getCanvas().stop();
    }
    else if (command == this.cancelExitCommand)
    {
      // Cancel restores the ABOUT and EXIT labels before activate hands focus back to the item
      // focused before deactivate.
      this.menuBar.setLabels(Localization.translate("ABOUT"), null, Localization.translate("EXIT"), this.aboutCommand, null, this.exitRequestCommand, Screen.softkeysOnScreen ? 1 : -1);
      activate();
    }
  }
}
