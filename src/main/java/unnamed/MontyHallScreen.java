/*
 * Runs the quiz game screen: initialize loads a 15-question round and builds a moving map board, a
 * 15-slot progress panel, an answer dialog and a two-column menu grid of four answer cells and
 * three lifeline buttons, then starts the board with screenState 2. Every button and softkey
 * reports a private TextStyle token to onChange, which compares it by identity and then advances,
 * ends or pauses the game. The public shuffleLabels and showRoundResult are not called inside this
 * class; showRoundResult sets screenState to 1 and creates a ShowAnswersTask with a 2000 ms
 * interval. gameState, round, chosenDoor and screenState are shared across these methods, and
 * static accessors at the end expose some private fields to the package.
 */
package unnamed;

import Alritix.AlritixMIDlet;

import java.util.Random;
import java.util.Vector;

/**
 * The screen is its own ChangeListener: every panel and the menu bar receive this through
 * setListeners or setListener, so all input arrives in onChange.
 */
public final class MontyHallScreen extends ScreenBase implements Futu.ChangeListener {
  /**
   * Grid contents in insertion order; answer cells sit at indices 0, 2, 4 and 6, which is why
   * focus is later set with those indices.
   */
  private Vector menuItems;
  private Futu.Panel choiceButton0, choiceButton1, choiceButton2, choiceButton3;
  private TextSprite labelText0, labelText1, labelText2, labelText3;
  private SvgSprite shadowSprite, backSprite, infoSprite, blankSprite;
  private SvgSprite infoIcon, skipIcon, removeIcon;
  private Futu.Panel skipButton, infoButton, removeButton;
  private Futu.MenuGrid menu;
  private Futu.AnimatedRoad gameBoard;
  private double scaleX;
  private double scaleY;
  private int offsetY;
  private Alritix.QuestionPanel pickDialog;
  private Alritix.ProgressPanel doorView;
  private Alritix.QuizRound gameState;
  private Futu.DialogBox buttonBar;
  private Futu.Panel resultButton;
  private TextSprite resultLabel;
  private Random random;
  /**
   * Index 0 to 3 of the answer cell holding the correct answer round.b; shuffleLabels sets it and
   * the remove and info lifelines read it.
   */
  private int chosenDoor;
  private Alritix.ResultScreen resultDialog;
  
  /**
   * These TextStyle objects serve only as command tokens; onChange tells them apart by reference
   * with ==, never by content.
   */
  private final Futu.TextStyle stayCommand = new Futu.TextStyle();
  private final Futu.TextStyle skipCommand = new Futu.TextStyle();
  private final Futu.TextStyle infoCommand = new Futu.TextStyle();
  private final Futu.TextStyle removeCommand = new Futu.TextStyle();
  private final Futu.TextStyle thanksCommand = new Futu.TextStyle();
  private final Futu.TextStyle wrongCommand = new Futu.TextStyle();
  private final Futu.TextStyle correctCommand = new Futu.TextStyle();
  private final Futu.TextStyle playCommand = new Futu.TextStyle();
  private final Futu.TextStyle okCommand = new Futu.TextStyle();
  private final Futu.TextStyle noCommand = new Futu.TextStyle();
  private final Futu.TextStyle exitCommand = new Futu.TextStyle();
  private final Futu.TextStyle menuCommand = new Futu.TextStyle();

  private Alritix.QuizItem round;
  /**
   * 1 while the round result panel shows, 2 while the board moves; the exit and NO handlers
   * restore the screen from it. Within this class 3 can only be set through setStateStay.
   */
  private int screenState;

  public MontyHallScreen(AlritixMIDlet midlet) {
    super(midlet);
  }

  public final void initialize(Object extra) {// TODO: REFACTOR!
    super.initialize(extra);
    // update receives the fraction of loading done; the later calls raise it to .40, .70, .80 and
    // 1.0 as the parts are built.
    AlritixMIDlet.getCanvas().update(.30);
    // Layout metrics are computed before any sprite below is built from LayoutMetrics.instance.
    LayoutMetrics.computeLayout();
    
    random = new Random();
      
    // Jetzt laden
    gameState = new Alritix.QuizRound(15, Futu.Screen.localization);
    gameState.startWorker();

    AlritixMIDlet.getCanvas().update(.40);

    // ci is a separate FooterItem read only for its half width and half height, which become the
    // last two board arguments.
    LayoutBase ci = new FooterItem(LayoutMetrics.instance);
    gameBoard = new Futu.AnimatedRoad(this, new FooterItem(LayoutMetrics.instance), ci.width/2, ci.height/2);
    gameBoard.setTiles(new MapLeftButton(LayoutMetrics.instance, false), new MapRightButton(LayoutMetrics.instance, false));
    int ss = gameBoard.getTileSpan();
    int ts = gameBoard.getTileHeight();
    // Board-relative factors: a tile span of 256 and a tile height of 128 make scaleX and scaleY
    // both 0.5. They must be set before scaleRound runs below, or every coordinate would scale to
    // 0.
    scaleX = ss/512.0;
    scaleY = ts/256.0;
    // vertical offset of the question positions on the map
    offsetY = 102;
    round = scaleRound(gameState.takeQuestion());
    gameBoard.setEndImage(new BalloonIcon(LayoutMetrics.instance, false));
    gameBoard.setTarget(round.mapX, round.mapY);
    AlritixMIDlet.getCanvas().update(.70);
    // doorView has 15 slots; correctCommand marks one slot per answered question via markSlot.
    doorView = new Alritix.ProgressPanel(new ScreenBand(LayoutMetrics.instance), 15);
    doorView.setImages(new LevelQuestionIcon(LayoutMetrics.instance, false, 0), new LevelQuestionIcon(LayoutMetrics.instance, false, 1),
    new LevelQuestionIcon(LayoutMetrics.instance, false, 2), new LevelQuestionIcon(LayoutMetrics.instance, false, 3),
    new BulbIcon(LayoutMetrics.instance, false), new GameHeaderBackground(LayoutMetrics.instance, false));
    doorView.initBuffer(new HeaderScoreLabel(LayoutMetrics.instance));
    drawables.addElement(doorView);
    drawables.addElement(gameBoard);
    
    
    buildAnswerPanel();
    AlritixMIDlet.getCanvas().update(.80);
    // The grid gets 2 as its column argument; the item order below puts answers at even indices
    // and lifelines at odd ones, matching the MenuCellLayout indices.
    menu = new Futu.MenuGrid(new SpacerPanel(LayoutMetrics.instance), 2, -1);
    choiceButton0 = new Futu.Panel(new MenuCellLayout(LayoutMetrics.instance, 0));
    choiceButton0.addText(labelText0 = new InfoPanel(LayoutMetrics.instance, null));
    // shadowSprite and infoSprite are single instances added to all four answer cells, so the
    // cells share them.
    choiceButton0.addStaticItem(shadowSprite = new PinkButtonIcon(LayoutMetrics.instance, false));
    choiceButton0.addItem(infoSprite = new ButtonRect(LayoutMetrics.instance, false));
    choiceButton1 = new Futu.Panel(new MenuCellLayout(LayoutMetrics.instance, 2));
    choiceButton1.addText(labelText1 = new InfoPanel(LayoutMetrics.instance, null));
    choiceButton1.addStaticItem(shadowSprite);
    choiceButton1.addItem(infoSprite);
    choiceButton2 = new Futu.Panel(new MenuCellLayout(LayoutMetrics.instance, 4));
    choiceButton2.addText(labelText2 = new InfoPanel(LayoutMetrics.instance, null));
    choiceButton2.addStaticItem(shadowSprite);
    choiceButton2.addItem(infoSprite);
    choiceButton3 = new Futu.Panel(new MenuCellLayout(LayoutMetrics.instance, 6));
    choiceButton3.addText(labelText3 = new InfoPanel(LayoutMetrics.instance, null));
    choiceButton3.addStaticItem(shadowSprite);
    choiceButton3.addItem(infoSprite);
    
    // blankSprite and backSprite are likewise single instances shared by the three lifeline
    // buttons.
    blankSprite = new ButtonItem(LayoutMetrics.instance, false);
    backSprite = new PinkRectButton(LayoutMetrics.instance, false);
    infoButton = new Futu.Panel(new MenuCellLayout(LayoutMetrics.instance, 1));
    infoButton.setListeners(infoCommand, this);
    infoButton.addStaticItem(backSprite);
    infoButton.addStaticItem(infoIcon = new StringSvgButton(LayoutMetrics.instance, "/svg/info.svg", false));
    infoButton.addItem(blankSprite);
    infoButton.addItem(infoIcon);
      
    skipButton = new Futu.Panel(new MenuCellLayout(LayoutMetrics.instance, 3));
    skipButton.setListeners(skipCommand, this);
    skipButton.addStaticItem(backSprite);
    skipButton.addStaticItem(skipIcon = new StringSvgButton(LayoutMetrics.instance, "/svg/skip.svg", false));
    skipButton.addItem(blankSprite);
    skipButton.addItem(skipIcon);
      
    removeButton = new Futu.Panel(new MenuCellLayout(LayoutMetrics.instance, 5));
    removeButton.setListeners(removeCommand, this);
    removeButton.addStaticItem(backSprite);
    removeButton.addStaticItem(removeIcon = new StringSvgButton(LayoutMetrics.instance, "/svg/remove.svg", false));
    removeButton.addItem(blankSprite);
    removeButton.addItem(removeIcon);
    
    menuItems = new Vector();
    menuItems.addElement(choiceButton0);
    menuItems.addElement(infoButton);
    menuItems.addElement(choiceButton1);
    menuItems.addElement(skipButton);
    menuItems.addElement(choiceButton2);
    menuItems.addElement(removeButton);
    menuItems.addElement(choiceButton3);
    menu.setItems(menuItems);
    // The menu starts hidden; within this class only thanksCommand, and noCommand in state 3, show
    // it again.
    menu.setHidden(true);
    
    drawables.addElement(menu);
    
    items.addElement(menu);
    AlritixMIDlet.getCanvas().update(1.0);
    
    // Arguments are three labels, then the three matching commands, then a focus index of 0 with
    // softkey focus and -1 without; here only EXIT with exitCommand is set.
    menuBar.setLabels(null, null, Localization.translate("EXIT"), null, null, exitCommand, Futu.Screen.softkeyFocus ? 0 : -1);
    menuBar.setListener(this);
    // Without softkey focus the menu bar is neither drawn nor added to items.
    if(Futu.Screen.softkeyFocus) {
      drawables.addElement(menuBar);
      items.addElement(menuBar);
    }
    // Bewegung starten
    gameBoard.restart();
    screenState = 2;
    
    if(Futu.Screen.softkeyFocus) {
      super.focusItem(menuBar);
    } else {
      focusItem(menu);
    }
  }

  /**
   * Stops the question worker first, then drops the random source and every screen part via reset;
   * random is only recreated when initialize runs again.
   */
  public final void enter() {
    if(gameState != null)
      gameState.stopWorker();
    random = null;
    reset();
  }

  /**
   * Clears the references built by initialize and showEndMenu. Every onChange branch dereferences
   * these fields, so after reset the screen must be initialized again before input is handled.
   */
  protected final void reset() {
    super.reset();
    gameState = null;
    gameBoard = null;
    resultDialog = null;
    pickDialog = null;
    doorView = null;
    buttonBar = null;
    menu = null;
    shadowSprite = null;
    infoSprite = null;
    this.labelText0 = null;
    labelText1 = null;
    labelText2 = null;
    labelText3 = null;
    choiceButton0 = null;
    choiceButton1 = null;
    choiceButton2 = null;
    choiceButton3 = null;
    pointerHandler = null;
    infoButton = null;
    skipButton = null;
    removeButton = null;
    infoIcon = null;
    skipIcon = null;
    removeIcon = null;
  }

  /**
   * Mutates and returns the same item. mapX is scaled by scaleX. mapY is shifted up by offsetY
   * and then scaled by scaleY. Example: mapY 230 with scaleY 0.5 gives (230-102)*0.5 = 64. A mapY
   * below 102 comes out negative.
   */
  private Alritix.QuizItem scaleRound(Alritix.QuizItem round) {
    round.mapX = (int)(round.mapX * scaleX);
    round.mapY = (int)((round.mapY-offsetY) * scaleY);
    return round;
  }

  /**
   * Creates the hidden answer dialog and adds it to drawables; showRoundResult calls it again when
   * reset has cleared buttonBar.
   */
  private void buildAnswerPanel() {
    buttonBar = new Futu.DialogBox(new ContentTopItem(LayoutMetrics.instance), true);
    buttonBar.addNormal(new RoundRectPainter(new BackgroundFill(LayoutMetrics.instance)));
    buttonBar.addFocused(new RoundRectPainter(new InsetBackground(LayoutMetrics.instance)));
    buttonBar.addNormal(new HeaderItem(LayoutMetrics.instance));
    buttonBar.addNormal(new ContentItem(LayoutMetrics.instance));
    buttonBar.enabled = true;
    buttonBar.setHidden(true);
    drawables.addElement(buttonBar);
  }

  /**
   * showEndOnly is true after a wrong answer; it forces the PLAY and EXIT labels even when the
   * score would qualify for the highscore list.
   */
  private void showEndMenu(final boolean showEndOnly) {
    // The dialog is built and added to drawables only once; later games reuse it.
    if(resultDialog == null) {
      resultDialog = new Alritix.ResultScreen(new MarginPanel(LayoutMetrics.instance));
      resultDialog.setBackground(new RoundRectPainter(new ResultDialogFrame(LayoutMetrics.instance)));
      resultDialog.setOverlay(new RoundRectPainter(new ResultDialogInset(LayoutMetrics.instance)));
      resultDialog.setTextFields(new ProgressItem(LayoutMetrics.instance), new CounterLabel(LayoutMetrics.instance), new TitlePanel(LayoutMetrics.instance));
      resultDialog.setGame(new HeaderItem(LayoutMetrics.instance));
      // This true is immediately replaced by the setSelected(false) below; playCommand sets it
      // back to true.
      resultDialog.setSelected(true);
      drawables.addElement(resultDialog);
    }
    resultDialog.setSelected(false);
    // Tiers by answers counted: 0 to 2 give 4, 3 to 5 give 3, 6 to 9 give 2, 10 to 14 give 1 and
    // exactly 15 gives 0; a count of 7 fails the first two tests and applies tier 2. A count above
    // 15 matches no branch, so applyResult is not called.
    int score = gameState.countAnswered();
    // A lifeline button has selected set once used, so this flag is true while at least one of the
    // three lifelines is still unused.
    boolean lifelineUsed = !infoButton.selected || !skipButton.selected || !removeButton.selected;
    if(score < 3) {
      resultDialog.applyResult(4, round.getNumber(), showEndOnly, lifelineUsed);
    } else if(score >= 3 && score < 6) {
      resultDialog.applyResult(3, round.getNumber(), showEndOnly, lifelineUsed);
    } else if(score >= 6 && score < 10) {
      resultDialog.applyResult(2, round.getNumber(), showEndOnly, lifelineUsed);
    } else if(score >= 10 && score < 15) {
      resultDialog.applyResult(1, round.getNumber(), showEndOnly, lifelineUsed);
    } else if(score == 15) {
      resultDialog.applyResult(0, round.getNumber(), showEndOnly, lifelineUsed);
    }
    
    // The highscore check uses getScore, while the tier above uses countAnswered.
    if(showEndOnly || !HighscoreScreen.qualifiesForHighscore(gameState.getScore())) {
      menuBar.setLabels(Localization.translate("PLAY"), null, Localization.translate("EXIT"), playCommand, null, menuCommand, Futu.Screen.softkeyFocus ? 0 : -1);
    } else {
      resultDialog.setExtraText(new NewHighscoreLabel(LayoutMetrics.instance));
      // Only OK is offered; okCommand opens HighscoreScreen.
      menuBar.setLabels(null, Localization.translate("OK"), null, null, okCommand, null, Futu.Screen.softkeyFocus ? 0 : -1);
    }
  
    if(Futu.Screen.softkeyFocus) {
      super.focusItem(menuBar);
    }
  }

  /**
   * Places the correct answer round.b in one random cell and c, d and e in the remaining cells in
   * order, wiring that cell to correctCommand and the other three to wrongCommand.
   */
  public final void shuffleLabels() {
    // nextInt can be negative and % keeps the sign, giving -3 to 3; Math.abs maps that to 0 to 3,
    // so -7 % 4 is -3 and becomes 3.
    switch(Math.abs(random.nextInt() % 4)) {
      case 0:{// Richtige Antwort
        labelText0.text = "1) " + round.b;
        labelText1.text = "2) " + round.c;
        labelText2.text = "3) " + round.d;
        labelText3.text = "4) " + round.e;
        choiceButton0.setListeners(correctCommand, this);
        choiceButton1.setListeners(wrongCommand, this);
        choiceButton2.setListeners(wrongCommand, this);
        choiceButton3.setListeners(wrongCommand, this);
        chosenDoor = 0;
        break;
      }
      case 1: {
        labelText0.text = "1) " + round.c;
        labelText1.text = "2) " + round.b;
        labelText2.text = "3) " + round.d;
        labelText3.text = "4) " + round.e;
        choiceButton1.setListeners(correctCommand, this);
        choiceButton0.setListeners(wrongCommand, this);
        choiceButton2.setListeners(wrongCommand, this);
        choiceButton3.setListeners(wrongCommand, this);
        chosenDoor = 1;
        break;
      }
      case 2: {
        labelText0.text = "1) " + round.c;
        labelText1.text = "2) " + round.d;
        labelText2.text = "3) " + round.b;
        labelText3.text = "4) " + round.e;
        choiceButton2.setListeners(correctCommand, this);
        choiceButton1.setListeners(wrongCommand, this);
        choiceButton0.setListeners(wrongCommand, this);
        choiceButton3.setListeners(wrongCommand, this);
        chosenDoor = 2;
        break;
      }
      case 3: {
        labelText0.text = "1) " + round.c;
        labelText1.text = "2) " + round.d;
        labelText2.text = "3) " + round.e;
        labelText3.text = "4) " + round.b;
        choiceButton3.setListeners(correctCommand, this);
        choiceButton1.setListeners(wrongCommand, this);
        choiceButton2.setListeners(wrongCommand, this);
        choiceButton0.setListeners(wrongCommand, this);
        chosenDoor = 3;
        break;
      }
    }
    // updateText pushes the new strings into the panels once the labels are set.
    choiceButton0.updateText(labelText0);
    choiceButton1.updateText(labelText1);
    choiceButton2.updateText(labelText2);
    choiceButton3.updateText(labelText3);
    
    // selected marks an answer removed by the remove lifeline, so it is cleared for each new
    // question.
    choiceButton0.selected = false;
    choiceButton1.selected = false;
    choiceButton2.selected = false;
    choiceButton3.selected = false;
  }


  /**
   * Dispatches on the token's identity; most branches also reset the softkey labels so the bar
   * matches the new phase.
   */
  public final void onChange(Futu.TextStyle command) {
    if(command == skipCommand) {
      menuBar.setLabels(null, null, Localization.translate("EXIT"), null, null, exitCommand, Futu.Screen.softkeyFocus ? 0 : -1);
      // A question numbered 14 or higher counts as the last, so skipping it ends the game with the
      // normal end menu.
      if(round.getNumber() < 14) {
        round = null;
        round = scaleRound(gameState.takeQuestion());
        // Marks the skip lifeline as used; only playCommand clears it.
        skipButton.selected = true;
        menu.setHidden(true);
        buttonBar.setHidden(true);
        gameBoard.setTarget(round.mapX, round.mapY);
        gameBoard.restart();
        screenState = 2;
      } else {
        buttonBar.setHidden(true);
        menu.setHidden(true);
        showEndMenu(false);
      }
    } else if(command == removeCommand) {
      // the wrong answers; all but one of them are removed
      int[] remLabels = null;
      switch(chosenDoor) {
        case 0: {
          int[] tempRemLabels = {1,2,3};
          remLabels = tempRemLabels;
          break;
        }
        case 1: {
          int[] tempRemLabels = {0,2,3};
          remLabels = tempRemLabels;
          break;
        }
        case 2: {
          int[] tempRemLabels = {0,1,3};
          remLabels = tempRemLabels;
          break;
        }
        case 3: {
          int[] tempRemLabels = {0,1,2};
          remLabels = tempRemLabels;
          break;
        }
      }
      int remIndex;
      // Draws until the index differs from chosenDoor; that wrong answer stays visible. The loop
      // needs 4/3 draws on average.
      while((remIndex = Math.abs(random.nextInt() % 4)) == chosenDoor) {}
      // Every wrong cell except remIndex is marked selected. Example: chosenDoor 2 and remIndex 0
      // give remLabels {0,1,3}, so cells 1 and 3 are marked and cells 0 and 2 remain.
      for(int n = 0; n < remLabels.length; n++) {
        if(remLabels[n] != remIndex) {
          switch(remLabels[n]) {
            case 0: {
              choiceButton0.selected = true;
              break;
            }
            case 1: {
              choiceButton1.selected = true;
              break;
            }
            case 2: { 
              choiceButton2.selected = true;
              break;
            }
            case 3: {
              choiceButton3.selected = true;
              break;
            }
          }
        }
      }
      // Focus goes to the upper of the two remaining cells; in the example min(0, 2) is 0, giving
      // grid index 0. Grid indices are twice the cell index.
      remIndex = Math.min(remIndex, chosenDoor);
      // Focus is moved only when the screen is not pointer-only.
      if(!Futu.Screen.pointerOnly) {
        switch(remIndex) {
          case 0: menu.setFocusIndex(0); break;
          case 1: menu.setFocusIndex(2); break;
          case 2: menu.setFocusIndex(4); break;
          case 3: menu.setFocusIndex(6); break;
        }
      }
      removeButton.selected = true;
    } else if(command == infoCommand) {
      // The info dialog is built lazily and discarded again by thanksCommand, so each use builds
      // it afresh.
      if(pickDialog == null) {
        pickDialog = new Alritix.QuestionPanel(new PanelArea(LayoutMetrics.instance), true);
        pickDialog.addNormal(new HeaderItem(LayoutMetrics.instance));
        pickDialog.addFocused(new RoundRectPainter(new InsetBackground(LayoutMetrics.instance)));
        pickDialog.addNormal(new RoundRectPainter(new BackgroundFill(LayoutMetrics.instance)));
        pickDialog.addNormal(new ResultDialogInset(LayoutMetrics.instance));
        pickDialog.addNormal(new CornerMarker(LayoutMetrics.instance));
        pickDialog.setHidden(true);
        drawables.addElement(pickDialog);
      }
      buttonBar.setHidden(true);
      menu.setHidden(true);
      infoButton.selected = true;
      // Counts the answers not removed, so texts holds 4 strings, or 2 after the remove lifeline.
      int len = 0;
      if(!choiceButton0.selected) len++;
      if(!choiceButton1.selected) len++;
      if(!choiceButton2.selected) len++;
      if(!choiceButton3.selected) len++;
      String[] texts = new String[len];
      int index = 0;
      // correctIndex is the correct answer's position among the remaining answers. With cells 0
      // and 2 left and chosenDoor 2, texts is {label0, label2} and correctIndex is 1. When
      // chosenDoor is 0 it stays 0, since cell 0 is then never removed and comes first.
      int correctIndex = 0;
      if(!choiceButton0.selected) {
        // index is still 0 here, so texts[0] is the same slot as texts[index].
        texts[0] = labelText0.text;
        index++;
      }
      if(!choiceButton1.selected) {
        if(chosenDoor == 1) correctIndex = index;
        texts[index] = labelText1.text;
        index++;
      }
      if(!choiceButton2.selected) {
        if(chosenDoor == 2) correctIndex = index;
        texts[index] = labelText2.text;
        index++;
      }
      if(!choiceButton3.selected) {
        if(chosenDoor == 3) correctIndex = index;
        texts[index] = labelText3.text;
      }
      pickDialog.setAnswers(texts, correctIndex);
      menuBar.setLabels(null, Localization.translate("THANK_YOU"), null, null, thanksCommand, null, Futu.Screen.softkeyFocus ? 0 : -1);
      pickDialog.setHidden(false);
      if(!Futu.Screen.pointerOnly) {
        // Focus goes to the first answer still present.
        if(!choiceButton0.selected) menu.setFocusIndex(0);
        else if(!choiceButton1.selected) menu.setFocusIndex(2);
        else if(!choiceButton2.selected) menu.setFocusIndex(4);
        else if(!choiceButton3.selected) menu.setFocusIndex(6);
      }
    } else if(command == thanksCommand) {
      // Shows the answers again and replaces THANK YOU with STAY and EXIT.
      menu.setHidden(false);
      buttonBar.setHidden(false);
      drawables.removeElement(pickDialog);
      pickDialog = null;
      menuBar.setLabels(Localization.translate("STAY"), null, Localization.translate("EXIT"), stayCommand, null, exitCommand, Futu.Screen.softkeyFocus ? 0 : -1);
    } else if(command == stayCommand) {
      // Choosing STAY ends the game with the current score and the normal end menu.
      buttonBar.setHidden(true);
      menu.setHidden(true);
      showEndMenu(false);
    } else if(command == playCommand) {
      // The worker is stopped before reset and restarted after it, so takeQuestion below draws
      // from the reset round.
      gameState.stopWorker();
      gameState.reset();
      gameState.startWorker();
      buttonBar.setHidden(true);
      round = null;
      round = scaleRound(gameState.takeQuestion());
      gameBoard.setTarget(round.mapX, round.mapY);
      doorView.reset();
      // All three lifelines become available again for the new game.
      removeButton.selected = false;
      skipButton.selected = false;
      infoButton.selected = false;
      // resultDialog exists here, because PLAY is offered only by showEndMenu, which creates it.
      resultDialog.setSelected(true);
      menuBar.setLabels(null, null, Localization.translate("EXIT"), null, null, exitCommand, Futu.Screen.softkeyFocus ? 0 : -1);
      gameBoard.restart();
      screenState = 2;
      if(!Futu.Screen.softkeyFocus) {
        focusItem(menu);
      } else {
        focusItem(menuBar);
      }
    } else if(command == wrongCommand) {
      menu.setHidden(true);
      // A wrong answer drops the progress target to 0 and ends with PLAY and EXIT only.
      doorView.setTarget(0);
      showEndMenu(true);
    } else if(command == correctCommand) {
      // The answer is recorded with the current time in milliseconds, then its slot is marked with
      // 1, and the progress target becomes the resulting score.
      gameState.recordAnswer(round.getNumber(), System.currentTimeMillis());
      doorView.markSlot(round.getNumber(), (byte)1);
      doorView.setTarget(gameState.getScore());
      // Same last-question test as skip: 14 or higher ends the game.
      if(round.getNumber() < 14) {
        round = null;
        round = scaleRound(gameState.takeQuestion());
        menuBar.setLabels(null, null, Localization.translate("EXIT"), null, null, exitCommand, Futu.Screen.softkeyFocus ? 0 : -1);
        onRoundFinished();
        menu.setHidden(true);
        buttonBar.setHidden(true);
        gameBoard.setTarget(round.mapX, round.mapY);
        gameBoard.restart();
        screenState = 2;
      } else {
        menu.setHidden(true);
        showEndMenu(false);
      }
    } else if(command == okCommand) {
      // Passes both the score and the answered count, the two values that showEndMenu used.
      AlritixMIDlet.getCanvas().setNextScreen(new HighscoreScreen(midlet, gameState.getScore(), gameState.countAnswered()));
    } else if(command == menuCommand) {
      // Stops the worker before leaving for the main menu; YES in the exit dialog also sends this
      // command.
      gameState.stopWorker();
      AlritixMIDlet.getCanvas().setNextScreen(new MainMenuScreen(midlet));

    } else if(command == exitCommand) {
      // Freezes the current phase: in state 1 the result task is paused and the result panel is
      // marked selected.
      if(screenState == 1) {
        keyHandler.setPaused(true);
        if(resultButton != null) {
          resultButton.selected = true;
        }
      } else if(screenState == 3) {
        // In state 3 the answer dialog and menu are hidden; in state 2 nothing is hidden.
        screenState = 3;
        buttonBar.setHidden(true);
        menu.setHidden(true);
      } else if(screenState == 2) {
        screenState = 2;
      } else {
        System.out.println("WHAT STATE IS THIS1?");
      }
      // Board and progress panel are marked selected while the dialog shows; noCommand clears
      // both.
      doorView.setSelected(true);
      gameBoard.setSelected(true);
      // The confirmation dialog is built once and added to both drawables and items; later exits
      // only make it visible again.
      if(pointerHandler == null) {
        pointerHandler = new Futu.DialogBox(new MessageBox(MenuLayout.instance), false);
        pointerHandler.addNormal(new RoundRectPainter(new MessageFrame(MenuLayout.instance, 3)));
        pointerHandler.addFocused(new RoundRectPainter(new MessageInset(MenuLayout.instance, 3)));
        pointerHandler.addNormal(new ContentArea(MenuLayout.instance));
        pointerHandler.addNormal(new MessageText(MenuLayout.instance));
        drawables.addElement(pointerHandler);
        items.addElement(pointerHandler);
      } else {
        pointerHandler.setVisible(true);
      }
      pointerHandler.setText(Localization.translate("EXIT_CONFIRMATION"));
      // YES sends menuCommand and NO sends noCommand.
      menuBar.setLabels(Localization.translate("YES"), null, Localization.translate("NO"), menuCommand, null, noCommand, Futu.Screen.softkeyFocus ? 0 : -1);
      // deactivate here and activate in noCommand bracket the confirmation dialog.
      deactivate();
    } else if(command == noCommand) {
      // Reverses the exit branch by state: resumes the task and unselects the result panel, or
      // shows the answers again, and restores the matching softkey labels.
      activate();
      if(screenState == 1) {
        if(keyHandler != null) {
          keyHandler.setPaused(false);
        }
        if(resultButton != null) {
          resultButton.selected = false;
        }
        menuBar.setLabels(null, null, Localization.translate("EXIT"), null, null, exitCommand, Futu.Screen.softkeyFocus ? 0 : -1);
      } else if(screenState == 3) {
        buttonBar.setHidden(false);
        menu.setHidden(false);
        menuBar.setLabels(Localization.translate("STAY"), null, Localization.translate("EXIT"), stayCommand, null, exitCommand, Futu.Screen.softkeyFocus ? 0 : -1);
      } else if(screenState == 2) {
        menuBar.setLabels(null, null, Localization.translate("EXIT"), null, null, exitCommand, Futu.Screen.softkeyFocus ? 0 : -1);
      } else {
        System.out.println("WHAT STATE IS THIS2?");
      }
      doorView.show(true);
      doorView.setSelected(false);
      gameBoard.setSelected(false);
    }
  }

  /**
   * Sets the answer text, shows a result panel holding the round's text, then enters state 1 and
   * creates a ShowAnswersTask with a 2000 ms interval.
   */
  public final void showRoundResult() {
    try {
      doorView.snapValue();
      // buttonBar is rebuilt if reset has cleared it.
      if(buttonBar == null) {
        buildAnswerPanel();
      }
      buttonBar.setText(round.key);
      // The worker keeps running only while more questions remain; for question 14 or higher it is
      // stopped.
      if(round.getNumber() < 14) {
        gameState.startWorker();
      } else {
        gameState.stopWorker();
      }
      // The layout depends on the board's position: below the screen's middle it uses TitleItem,
      // otherwise ToolbarLayout; the text is the same either way.
      if(gameBoard.getY() > (Futu.Screen.height/2)) {
        String tempString = round.toString();
        // Each call creates a new panel and adds it to drawables; the previous panel is not
        // removed here.
        resultLabel = null;
        resultButton = null;
        resultButton = new Futu.Panel(new TitleItem(LayoutMetrics.instance));
        resultLabel = new TextPanel(LayoutMetrics.instance);
        resultLabel.text = tempString;
        resultButton.addText(resultLabel);
        resultButton.addItem(new SoftkeyBar(LayoutMetrics.instance, false));
        drawables.addElement(resultButton);
      } else {
        String tempString = round.toString();
        resultLabel = null;
        resultButton = null;
        resultButton = new Futu.Panel(new ToolbarLayout(LayoutMetrics.instance));
        resultLabel = new TextLabel(LayoutMetrics.instance);
        resultLabel.text = tempString;
        resultButton.addText(resultLabel);
        resultButton.addItem(new SoftkeyBar(LayoutMetrics.instance, false));
        drawables.addElement(resultButton);
      }
      // Focused, so the panel draws its frame behind the place label.
      resultButton.focused = true;
      screenState = 1;
      // keyHandler takes over from here; the exit and NO handlers pause and resume it in state 1.
      keyHandler = new ShowAnswersTask(this);
      keyHandler.setInterval(2000L);
    } catch(Exception e) {}
  }

  /**
   * After a correct answer that is not the last, the focus moves as after PLAY.
   */
  private void onRoundFinished() {
    if(!Futu.Screen.softkeyFocus) {
      focusItem(menu);
    } else {
      focusItem(menuBar);
    }
  }

  /**
   * Static accessors let other classes in the package reach private fields: drawables, the result
   * panel, the menu, the answer dialog, the game state and two command tokens.
   */
  static Vector getDialog(MontyHallScreen m) {
    return m.drawables;
  }

  static Futu.Panel getResultButton(MontyHallScreen m) {
    return m.resultButton;
  }

  static Futu.MenuGrid getMenu(MontyHallScreen m) {
    return m.menu;
  }

  static Futu.DialogBox getAnswerPanel(MontyHallScreen m) {
    return m.buttonBar;
  }

  static Alritix.QuizRound getGameState(MontyHallScreen m) {
    return m.gameState;
  }

  static Futu.TextStyle getStayCommand(MontyHallScreen m) {
    return m.stayCommand;
  }

  static Futu.TextStyle getExitCommand(MontyHallScreen m) {
    return m.exitCommand;
  }

  /**
   * Sets screenState to any value, including the 3 that the exit and NO handlers check.
   */
  static void setStateStay(MontyHallScreen m, int state) {
    m.screenState = state;
  }
}
