/*
 * Shows the end-of-round result over the game area. It dims that area, draws optional background
 * and overlay panels and a title line, then draws scrolling subtitle, answer and extra texts.
 * applyResult picks the texts from a rank of 0 to 4 and from whether the round ended on a wrong
 * answer, and builds the ScrollText drawers that paint uses. All labels are translated once in the
 * static block. The text sprites, the game layout and applyResult must be set before the first
 * paint, which reads them directly; only the two panels and the extra text are optional.
 */
package Alritix;

import Futu.ScrollText;
import Futu.StringUtil;

import javax.microedition.lcdui.Graphics;

import unnamed.BaseWidget;
import unnamed.ContentPanel;
import unnamed.LayoutBase;
import unnamed.Localization;
import unnamed.TextSprite;

public final class ResultScreen extends BaseWidget {
    /**
     * Layout whose area paint dims; set through setGame.
     */
    private LayoutBase game = null;
    
    private ContentPanel background3 = null;
    
    private ContentPanel overlay = null;

    private TextSprite titleText = null;
    
    private TextSprite subtitleText = null;
    
    private TextSprite answerText = null;

    private TextSprite extraText = null;
    
    private ScrollText titleDrawer = null;
    
    private ScrollText subtitleDrawer = null;
    
    private ScrollText extraDrawer = null;

    /**
     * Static labels are translated when the class is first initialized, so a locale loaded after
     * that does not reach them.
     */
    private static String magnificentLabel = null;
    
    private static String outstandingLabel = null;
    
    private static String excellentLabel = null;
    
    private static String passableLabel = null;
    
    private static String inadequateLabel = null;
    
    private static String thatHurtsLabel = null;
    
    private static String thatHurtsAltLabel = null;
    
    private static String ohNoLabel = null;
    
    private static String ouchLabel = null;
    
    private static String ouchAltLabel = null;
    
    private static String globetrotterLabel = null;
    
    private static String backpackerLabel = null;
    
    private static String casualTouristLabel = null;
    
    private static String noviceTouristLabel = null;
    
    private static String domesticTravellerLabel = null;
    
    private static String lostPointsStayLabel = null;

    private static String lostPointsLifelinesLabel = null;

    private static String wrongAnswerLabel = null;
    
    private static String gameFinishedLabel = null;

    static {
        Localization.translate("CONGRATULATIONS");
        
        magnificentLabel = Localization.translate("MAGNIFICENT");
        
        outstandingLabel = Localization.translate("OUTSTANDING");
        
        excellentLabel = Localization.translate("EXCELLENT");
        
        passableLabel = Localization.translate("PASSABLE");
        
        inadequateLabel = Localization.translate("INADEQUATE");
        
        thatHurtsLabel = Localization.translate("THAT_HURTS");
        
        // THAT_HURTS and OUCH are each read into two fields, so ranks 0 and 1, and ranks 3 and 4,
        // show the same word.
        thatHurtsAltLabel = Localization.translate("THAT_HURTS");
        
        ohNoLabel = Localization.translate("OH_NO");

        ouchLabel = Localization.translate("OUCH");
        
        ouchAltLabel = Localization.translate("OUCH");
        
        globetrotterLabel = Localization.translate("GLOBETROTTER");
        
        backpackerLabel = Localization.translate("BACKPACKER");
        
        casualTouristLabel = Localization.translate("CASUAL_TOURIST");
        
        noviceTouristLabel = Localization.translate("NOVICE_TOURIST");
        
        domesticTravellerLabel = Localization.translate("DOMESTIC_TRAVELLER");
        
        lostPointsStayLabel = Localization.translate("LOST_POINTS_STAY");

        lostPointsLifelinesLabel = Localization.translate("LOST_POINTS_LIFELINES");

        wrongAnswerLabel = Localization.translate("WRONG_ANSWER");

        gameFinishedLabel = Localization.translate("GAME_FINISHED");
    }
    
    public ResultScreen(LayoutBase game) {
        super(game);
    }
    
    public final void setTextFields(TextSprite text1, TextSprite text2, TextSprite text3) {
        this.titleText = text1;
        this.subtitleText = text2;
        this.answerText = text3;
    }

    public final void setExtraText(TextSprite extraText) {
        this.extraText = extraText;

        // paint draws the extra text only after this has been called, since the drawer is created
        // here.
        this.extraDrawer = new ScrollText(parent, enabled);
        this.extraDrawer.setStyle(this.extraText);
    }

    public final void applyResult(int points, int count, boolean wrongAnswer, boolean lifelinesUsed) {
        // Points 0 to 4 choose the title, from a separate list for a wrong answer; any other value
        // leaves the previous title text.
        if (wrongAnswer) {
            switch (points) {
                case 0:
                    titleText.text = thatHurtsLabel;
                    break;
                case 1:
                    titleText.text = thatHurtsAltLabel;
                    break;
                case 2:
                    titleText.text = ohNoLabel;
                    break;
                case 3:
                    titleText.text = ouchLabel;
                    break;
                case 4:
                    titleText.text = ouchAltLabel;
                    break;
            }
        } else {
            switch (points) {
                case 0:
                    titleText.text = magnificentLabel;
                    break;
                case 1:
                    titleText.text = outstandingLabel;
                    break;
                case 2:
                    titleText.text = excellentLabel;
                    break;
                case 3:
                    titleText.text = passableLabel;
                    break;
                case 4:
                    titleText.text = inadequateLabel;
                    break;
            }
        }

        if (wrongAnswer) {
            subtitleText.text = wrongAnswerLabel;
            if (lifelinesUsed) {
                answerText.text = lostPointsLifelinesLabel;
            } else {
                answerText.text = lostPointsStayLabel;
            }
        } else {
            // Rank 0 without a wrong answer shows the game-finished line; otherwise the subtitle
            // names the question reached, e.g. count 7 replaces <n> with 8.
            if (points == 0) {
                subtitleText.text = gameFinishedLabel;
            } else {
                subtitleText.text = StringUtil.replaceAll(Localization.translate("STAYED_QUESTION"), "<n>", String.valueOf(count + 1));
            }

            switch (points) {
                case 0:
                    answerText.text = globetrotterLabel;
                    break;
                case 1:
                    answerText.text = backpackerLabel;
                    break;
                case 2:
                    answerText.text = casualTouristLabel;
                    break;
                case 3:
                    answerText.text = noviceTouristLabel;
                    break;
                case 4:
                    answerText.text = domesticTravellerLabel;
                    break;
            }
        }
        
        // Drawers are rebuilt on every call: titleDrawer scrolls the subtitle sprite and
        // subtitleDrawer the answer sprite, while the title itself is drawn directly in paint.
        titleDrawer = new ScrollText(parent, enabled);
        titleDrawer.setStyle(subtitleText);
        
        subtitleDrawer = new ScrollText(parent, enabled);
        subtitleDrawer.setStyle(answerText);
    }
    
    public final void setBackground(ContentPanel content) {
        this.background3 = content;
    }
    
    public final void setOverlay(ContentPanel content) {
        this.overlay = content;
    }
    
    public final void setGame(LayoutBase game) {
        this.game = game;
    }

    public final void paint(Graphics g) {
        if (!selected) {
            // dim the game area row by row with a translucent black line
            int[] row = new int[game.width];
            for (int i = 0; i < row.length; i++) {
                // 0x50000000 is ARGB black with alpha 0x50, about 31 percent opaque; drawRGB with
                // processAlpha true blends one such row per y, so the game stays visible beneath.
                row[i] = 0x50000000;
            }
            int bottom = game.marginTop + game.height;
            for (int y = game.marginTop; y < bottom; y++) {
                g.drawRGB(row, 0, game.width, game.marginLeft, y, game.width, 1, true);
            }

            // Panels are drawn before the texts so the texts appear on top.
            if (background3 != null) {
                background3.paintWithFrame(g, parent);
            }
            
            if (overlay != null) {
                overlay.paintWithFrame(g, parent);
            }
            
            g.setFont(titleText.font);
            g.setColor(titleText.color);
            // Title offsets are relative to the parent's margins.
            g.drawString(titleText.text, parent.marginLeft + titleText.marginLeft, parent.marginTop + titleText.marginTop, titleText.gravity);
            
            // Font and color are set before each drawer paints, taken from the sprite that drawer
            // was styled with.
            g.setFont(subtitleText.font);
            g.setColor(subtitleText.color);
            titleDrawer.paint(g);

            g.setFont(answerText.font);
            g.setColor(answerText.color);
            subtitleDrawer.paint(g);
            
            if (this.extraText != null) {
                g.setFont(extraText.font);
                g.setColor(extraText.color);
                extraDrawer.paint(g);
            }
        }
    }
}
