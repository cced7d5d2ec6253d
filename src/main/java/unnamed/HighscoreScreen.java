/*
 * Shows a five-entry highscore table and, when built with a new score, first asks for a name and
 * inserts that score. The names, scores and multipliers live in static arrays shared by every
 * instance and by qualifiesForHighscore. loadScores fills them from record 1 of the "highscore"
 * record store, or seeds defaults and saves them, and saveScores writes all five entries back as
 * one record. The one-argument constructor path loads and builds the table in initialize. The
 * three-argument path opens a NameEntryBox there and builds the table only once insertScore runs.
 * The back softkey, reported through onChange, switches to the main menu.
 */
package unnamed;

import Alritix.AlritixMIDlet;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import javax.microedition.rms.RecordStore;

public final class HighscoreScreen extends ScreenBase implements Futu.ChangeListener {
    /**
     * Style object handed to the menu bar as the back softkey; onChange compares its source
     * against it by identity.
     */
    private final Futu.TextStyle backKey = new Futu.TextStyle();
    
    private Futu.Panel titleMenu;
    private Futu.ScrollList scoreList;
    
    private Futu.Panel rowOne;
    private Futu.Panel rowTwo;
    private Futu.Panel rowThree;
    private Futu.Panel rowFour;
    private Futu.Panel rowFive;
    
    private TextSprite nameOne;
    private TextSprite scoreOne;
    private TextSprite pointsOne;
    
    private TextSprite nameTwo;
    private TextSprite scoreTwo;
    private TextSprite pointsTwo;
    
    private TextSprite nameThree;
    private TextSprite scoreThree;
    private TextSprite pointsThree;
    
    private TextSprite nameFour;
    private TextSprite scoreFour;
    private TextSprite pointsFour;
    
    private TextSprite nameFive;
    private TextSprite scoreFive;
    private TextSprite pointsFive;
    
    private SvgSprite rankOne;
    private SvgSprite rankTwo;
    private SvgSprite rankThree;
    private SvgSprite rankFour;
    private SvgSprite rankFive;
    private Futu.MenuButton upperBar;
    private Futu.MenuButton lowerBar;
    
    private NameEntryBox nameDialog;
    /**
     * Set once loadScores has run, even when reading failed; qualifiesForHighscore loads only
     * while it is false.
     */
    private static boolean loaded;
    
    /**
     * Five entries in rank order, index 0 holding the highest score, kept in parallel static
     * arrays shared by all instances; slot i of names, scores and multipliers belongs to the same
     * entry.
     */
    private static String[] names;
    private static int[] scores;
    private static int[] multipliers;
    
    /**
     * Set only by the three-argument constructor; insertScore places newScore and newMultiplier
     * into the table.
     */
    private boolean newEntry;
    private int newScore;
    private int newMultiplier;

    public HighscoreScreen(AlritixMIDlet midlet) {
        super(midlet);
    }

    public HighscoreScreen(AlritixMIDlet midlet, int score, int multiplier) {
        super(midlet);
        this.newScore = score;
        this.newMultiplier = multiplier;
        this.newEntry = true;
    }

    public final void initialize(Object obj) {
        super.initialize(obj);
        ScreenBase.menuBar.enabled = true;
        ScreenBase.menuBar.setListener(this);
        // When the soft menu is shown inline the back softkey gets index 0 and the menu bar joins
        // drawables and items; otherwise the index is -1 and it is not added.
        ScreenBase.menuBar.setLabels(null, null, Localization.translate("BACK"), null, null, backKey, Futu.Screen.softMenuVisible ? 0 : -1);
        if (Futu.Screen.softMenuVisible) {
            this.drawables.addElement(ScreenBase.menuBar);
            this.items.addElement(ScreenBase.menuBar);
        }
        // Both branches share the menu bar setup above; in the name entry branch the table is
        // built later, by insertScore, not here.
        if (this.newEntry) {
            this.nameDialog = new NameEntryBox(midlet, this, 10);
            this.nameDialog.show();
        } else {
            // The store is reread on every plain open, even if the static arrays were already
            // loaded.
            loadScores();
            buildScoreRows();
            buildHeaderMenu();
            // focusItem needs scoreList, which buildScoreRows creates, so it has to run after that
            // call.
            focusItem(this.scoreList);
        }
    }

    /**
     * Disables the shared menu bar and clears per-visit state through reset.
     */
    public final void enter() {
        ScreenBase.menuBar.enabled = false;
        reset();
    }

    protected final void reset() {
        super.reset();
        this.pointerHandler = null;
        // After this the dialog reference is gone, and insertScore calls nameDialog.hide(), so
        // insertScore has to run before reset.
        this.nameDialog = null;
    }

    private void buildHeaderMenu() {
        this.titleMenu = new Futu.Panel(new ListHeaderArea(HelpLayout.instance));
        this.titleMenu.addText(new ImageLabel(HelpLayout.instance, Localization.translate("HIGHSCORE")));
        this.titleMenu.addItem(new HeaderBarIcon(HelpLayout.instance, false));
        this.titleMenu.focused = true;
        drawables.addElement(this.titleMenu);
    }

    private void buildScoreRows() {
        // Layout metrics are recomputed on each build from the current screen size before any row
        // is sized.
        ScreenLayout.initLayout();
        HelpLayout.layoutText();
        // One hint bulb and one selector instance are added to all five rows rather than created
        // per row.
        HintBulbIcon hintBulb = new HintBulbIcon(ScreenLayout.instance, false);
        MediumSelectorWidget mediumSelector = new MediumSelectorWidget(ScreenLayout.instance, false);
        // Each row panel gets the slot index 0 to 4 that matches the array index of the entry it
        // shows; the multiplier is shown as text such as "x 10".
        this.rowOne = new Futu.Panel(new AnswerSlot(ScreenLayout.instance, 0));
        this.rankOne = new SvgIcon(ScreenLayout.instance, 0, false);
        this.nameOne = new MenuItem(ScreenLayout.instance, names[0]);
        this.scoreOne = new ScoreLabel(ScreenLayout.instance, String.valueOf(scores[0]));
        this.pointsOne = new LabelWidget(ScreenLayout.instance, new StringBuffer().append("x ").append(multipliers[0]).toString());
        this.rowTwo = new Futu.Panel(new AnswerSlot(ScreenLayout.instance, 1));
        this.rankTwo = new SvgIcon(ScreenLayout.instance, 1, false);
        this.nameTwo = new MenuItem(ScreenLayout.instance, names[1]);
        this.scoreTwo = new ScoreLabel(ScreenLayout.instance, String.valueOf(scores[1]));
        this.pointsTwo = new LabelWidget(ScreenLayout.instance, new StringBuffer().append("x ").append(multipliers[1]).toString());
        this.rowThree = new Futu.Panel(new AnswerSlot(ScreenLayout.instance, 2));
        this.rankThree = new SvgIcon(ScreenLayout.instance, 2, false);
        this.nameThree = new MenuItem(ScreenLayout.instance, names[2]);
        this.scoreThree = new ScoreLabel(ScreenLayout.instance, String.valueOf(scores[2]));
        this.pointsThree = new LabelWidget(ScreenLayout.instance, new StringBuffer().append("x ").append(multipliers[2]).toString());
        this.rowFour = new Futu.Panel(new AnswerSlot(ScreenLayout.instance, 3));
        this.rankFour = new SvgIcon(ScreenLayout.instance, 3, false);
        this.nameFour = new MenuItem(ScreenLayout.instance, names[3]);
        this.scoreFour = new ScoreLabel(ScreenLayout.instance, String.valueOf(scores[3]));
        this.pointsFour = new LabelWidget(ScreenLayout.instance, new StringBuffer().append("x ").append(multipliers[3]).toString());
        this.rowFive = new Futu.Panel(new AnswerSlot(ScreenLayout.instance, 4));
        this.rankFive = new SvgIcon(ScreenLayout.instance, 4, false);
        this.nameFive = new MenuItem(ScreenLayout.instance, names[4]);
        this.scoreFive = new ScoreLabel(ScreenLayout.instance, String.valueOf(scores[4]));
        this.pointsFive = new LabelWidget(ScreenLayout.instance, new StringBuffer().append("x ").append(multipliers[4]).toString());
        this.rowOne.focused = true;
        this.rowTwo.focused = true;
        this.rowThree.focused = true;
        this.rowFour.focused = true;
        this.rowFive.focused = true;
        this.rowOne.addText(this.nameOne);
        this.rowOne.addText(this.scoreOne);
        this.rowOne.addText(this.pointsOne);
        this.rowOne.addItem(mediumSelector);
        this.rowOne.addItem(this.rankOne);
        this.rowOne.addItem(hintBulb);
        this.rowTwo.addText(this.nameTwo);
        this.rowTwo.addText(this.scoreTwo);
        this.rowTwo.addText(this.pointsTwo);
        this.rowTwo.addItem(mediumSelector);
        this.rowTwo.addItem(this.rankTwo);
        this.rowTwo.addItem(hintBulb);
        this.rowThree.addText(this.nameThree);
        this.rowThree.addText(this.scoreThree);
        this.rowThree.addText(this.pointsThree);
        this.rowThree.addItem(mediumSelector);
        this.rowThree.addItem(this.rankThree);
        this.rowThree.addItem(hintBulb);
        this.rowFour.addText(this.nameFour);
        this.rowFour.addText(this.scoreFour);
        this.rowFour.addText(this.pointsFour);
        this.rowFour.addItem(mediumSelector);
        this.rowFour.addItem(this.rankFour);
        this.rowFour.addItem(hintBulb);
        this.rowFive.addText(this.nameFive);
        this.rowFive.addText(this.scoreFive);
        this.rowFive.addText(this.pointsFive);
        this.rowFive.addItem(mediumSelector);
        this.rowFive.addItem(this.rankFive);
        this.rowFive.addItem(hintBulb);
        // The list's second argument is one tenth of the screen height, for example 32 on a
        // 320-pixel-high screen.
        this.scoreList = new Futu.ScrollList(new ListArea(HelpLayout.instance), Futu.Screen.height / 10);
        this.scoreList.setBackground(new ColorRectOverlay(new ListBackground(HelpLayout.instance)));
        this.upperBar = new Futu.MenuButton(new SquareLayout(HelpLayout.instance));
        this.upperBar = new Futu.MenuButton(new SquareLayout(HelpLayout.instance));
        this.lowerBar = new Futu.MenuButton(new ScreenWidget(HelpLayout.instance));
        // upperArrow is built from arrowUp's image rotated by 180 degrees.
        SvgSprite arrowUp = new ArrowIcon(HelpLayout.instance, 0, false);
        ListDownArrow upperArrow = new ListDownArrow(HelpLayout.instance, 0, ImageTools.rotateImage(arrowUp.image, 180));
        // Only large screens put the index-1 arrow pair into the first sprite slot of each bar;
        // otherwise that slot is null.
        if (Futu.Screen.largeScreen) {
            SvgSprite arrowDown = new ArrowIcon(HelpLayout.instance, 1, false);
            ListDownArrow lowerArrow = new ListDownArrow(HelpLayout.instance, 1, ImageTools.rotateImage(arrowDown.image, 180));
            this.upperBar.setSprites(arrowDown, arrowUp, null);
            this.lowerBar.setSprites(lowerArrow, upperArrow, null);
        } else {
            this.upperBar.setSprites(null, arrowUp, null);
            this.lowerBar.setSprites(null, upperArrow, null);
        }
        this.scoreList.setScrollBars(this.upperBar, this.lowerBar);
        // Rows go in rank order, and the list is both drawn and registered as an item so focusItem
        // can select it.
        this.scoreList.addItem(this.rowOne);
        this.scoreList.addItem(this.rowTwo);
        this.scoreList.addItem(this.rowThree);
        this.scoreList.addItem(this.rowFour);
        this.scoreList.addItem(this.rowFive);
        this.drawables.addElement(this.scoreList);
        this.items.addElement(this.scoreList);
    }

    /**
     * Any source other than the back softkey is ignored.
     */
    public final void onChange(Futu.TextStyle source) {
        if (source == this.backKey) {
            AlritixMIDlet.getCanvas().setNextScreen(new MainMenuScreen(midlet));
        }
    }

    /**
     * Returns true when score is at least one stored score, which amounts to at least the lowest
     * one, with ties counting. With the seeded defaults, 1500 qualifies and 1499 does not. The
     * table is loaded first if that has not happened yet.
     */
    public static boolean qualifiesForHighscore(int score) {
        if (!loaded) loadScores();
        for (int i = 0; i < scores.length; i++) {
            if (score >= scores[i]) return true;
        }
        return false;
    }

    private static void loadScores() {
        boolean storeExists = false;
        // The store is found case-insensitively but opened by its exact lowercase name. The list
        // is null when the application has no record store at all.
        String[] storeNames = RecordStore.listRecordStores();
        for (int i = 0; storeNames != null && i < storeNames.length; i++) {
            if (storeNames[i].equalsIgnoreCase("highscore")) {
                storeExists = true;
            }
        }
        try {
            if (storeExists) {
                // The arrays are replaced before reading, so an entry whose read fails keeps null
                // or 0.
                names = new String[5];
                scores = new int[5];
                multipliers = new int[5];
                Object obj = null;
                RecordStore store = RecordStore.openRecordStore("highscore", false);
                // All five entries sit in record 1 in rank order, each as a readUTF name followed
                // by score and multiplier ints, which is the layout saveScores writes.
                DataInputStream dis = new DataInputStream(new ByteArrayInputStream(store.getRecord(1)));
                for (int i = 0; i < names.length; i++) {
                    // Each entry is read in its own try, so one failed read is printed and the
                    // loop goes on to the next slot.
                    try {
                        names[i] = dis.readUTF();
                        scores[i] = dis.readInt();
                        multipliers[i] = dis.readInt();
                    } catch (IOException ex) {
                        IOException e = ex;
                        ex.printStackTrace();
                    }
                }
                dis.close();
                store.closeRecordStore();
            } else {
                // Without a store the defaults are seeded and saved at once, which creates the
                // store for later loads.
                names = new String[]{"Alritix", "Alritix", "Alritix", "Alritix", "Alritix"};
                scores = new int[]{7500, 5500, 3500, 2000, 1500};
                multipliers = new int[]{10, 7, 5, 3, 2};
                saveScores();
            }
        } catch (Exception ex) {
            Exception e = ex;
            ex.printStackTrace();
        }
        // Set even after a failure, so qualifiesForHighscore does not try to load again.
        loaded = true;
    }

    /**
     * Serializes all five entries in rank order into one byte array and stores it as the single
     * record.
     */
    private static void saveScores() {
        try {
            // Passing true creates the store if it does not exist yet.
            RecordStore store = RecordStore.openRecordStore("highscore", true);
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            DataOutputStream dos = new DataOutputStream(bos);
            for (int i = 0; i < names.length; i++) {
                dos.writeUTF(names[i]);
                dos.writeInt(scores[i]);
                dos.writeInt(multipliers[i]);
            }
            byte[] data = bos.toByteArray();
            try {
                dos.close();
                bos.close();
            } catch (IOException ex) {
                IOException e = ex;
                ex.printStackTrace();
            }
            // A store holding exactly one record has it overwritten as record 1; an empty store
            // gets the data added, which as the first record of a store takes id 1.
            if (store.getNumRecords() == 1) {
                store.setRecord(1, data, 0, data.length);
            } else {
                store.addRecord(data, 0, data.length);
            }
            store.closeRecordStore();
        } catch (Exception ex) {
            Exception e = ex;
            ex.printStackTrace();
        }
    }

    /**
     * Finds the first slot whose score is not above newScore, moves that slot and the ones below
     * it down by one so the fifth entry drops out, and writes the new entry there. Example: with
     * scores 7500, 5500, 3500, 2000, 1500 and newScore 3500 the scan stops at index 2, old entries
     * 2 and 3 move to 3 and 4, and 1500 is dropped. The new entry then ranks above the equal old
     * one.
     */
    public final void insertScore(String name) {
        int position = 0;
        // The scan relies on some stored score being at most newScore, which is the condition
        // qualifiesForHighscore tests.
        while (scores[position] > this.newScore) {
            position++;
        }
        for (int i = names.length - 1; i > position; i--) {
            names[i] = names[i - 1];
            scores[i] = scores[i - 1];
            multipliers[i] = multipliers[i - 1];
        }
        names[position] = name;
        scores[position] = this.newScore;
        multipliers[position] = this.newMultiplier;
        // Hides the dialog created in initialize, then saves and builds the table the same way the
        // plain path does.
        this.nameDialog.hide();
        saveScores();
        buildScoreRows();
        buildHeaderMenu();
        focusItem(this.scoreList);
    }
}
