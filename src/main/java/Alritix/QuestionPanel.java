package Alritix;

import java.util.Random;
import java.util.Vector;

import javax.microedition.lcdui.Graphics;

import unnamed.BaseWidget;
import unnamed.ContentPanel;
import unnamed.LayoutBase;
import unnamed.LayoutMetrics;
import unnamed.StatusBarLayout;
import unnamed.SvgSprite;
import unnamed.TextSprite;

/**
 * The dialog of the ask lifeline: it dims the game area like ResultScreen and shows a poll of the
 * remaining answers, one line each with its share in per cent.
 */
public final class QuestionPanel extends BaseWidget {
    private LayoutBase game = null;

    private ContentPanel background = null;

    private ContentPanel overlay = null;

    private Vector sprites = new Vector();

    private TextSprite textBox = new StatusBarLayout(LayoutMetrics.instance);

    private String[] answers = null;

    private String[] shares = null;

    private Random random = new Random();

    public QuestionPanel(LayoutBase box, boolean enabled) {
        super(box, enabled);
    }

    /**
     * The area the dialog dims.
     */
    public final void addNormal(LayoutBase game) {
        this.game = game;
    }

    /**
     * The outer painter, painted first.
     */
    public final void addNormal(ContentPanel content) {
        this.background = content;
    }

    /**
     * The inner painter, painted over the outer one.
     */
    public final void addFocused(ContentPanel content) {
        this.overlay = content;
    }

    public final void addNormal(SvgSprite sprite) {
        sprites.addElement(sprite);
    }

    public final void setHidden(boolean hidden) {
        selected = hidden;
    }

    /**
     * One share per answer, adding up to 100: the correct answer gets more than half, the rest is
     * spread at random over the others.
     */
    public final void setAnswers(String[] texts, int correctIndex) {
        answers = texts;
        shares = new String[texts.length];

        int rest = 0;
        if (texts.length > 1) {
            rest = 10 + Math.abs(random.nextInt() % 40);
        }
        shares[correctIndex] = (100 - rest) + "%";

        int others = texts.length - 1;
        for (int i = 0; i < texts.length; i++) {
            if (i != correctIndex) {
                int share = rest;
                if (--others > 0) {
                    share = Math.abs(random.nextInt() % (rest + 1));
                }
                rest -= share;
                shares[i] = share + "%";
            }
        }
    }

    public final void paint(Graphics g) {
        if (selected) {
            return;
        }

        // dim the game area row by row with a translucent black line, as ResultScreen does
        int[] row = new int[game.width];
        for (int i = 0; i < row.length; i++) {
            row[i] = 0x50000000;
        }
        int bottom = game.marginTop + game.height;
        for (int y = game.marginTop; y < bottom; y++) {
            g.drawRGB(row, 0, game.width, game.marginLeft, y, game.width, 1, true);
        }

        if (background != null) {
            background.paintWithFrame(g, parent);
        }

        if (overlay != null) {
            overlay.paintWithFrame(g, parent);
        }

        for (int i = 0; i < sprites.size(); i++) {
            SvgSprite sprite = (SvgSprite) sprites.elementAt(i);
            if (sprite.image != null) {
                g.drawImage(sprite.image, parent.marginLeft + sprite.marginLeft, parent.marginTop + sprite.marginTop, sprite.gravity);
            }
        }

        if (answers == null) {
            return;
        }

        // Each line holds the answer on the left, clipped before its share on the right.
        int left = parent.marginLeft + textBox.marginLeft;
        int top = parent.marginTop + textBox.marginTop;
        int right = left + textBox.width;
        int shareWidth = textBox.font.stringWidth(" 100%");

        int clipX = g.getClipX();
        int clipY = g.getClipY();
        int clipWidth = g.getClipWidth();
        int clipHeight = g.getClipHeight();

        g.setFont(textBox.font);
        g.setColor(textBox.color);
        for (int i = 0; i < answers.length; i++) {
            g.setClip(left, top, textBox.width - shareWidth, textBox.font.getHeight());
            g.drawString(answers[i], left, top, Graphics.TOP | Graphics.LEFT);
            g.setClip(clipX, clipY, clipWidth, clipHeight);
            g.drawString(shares[i], right, top, Graphics.TOP | Graphics.RIGHT);
            top += textBox.font.getHeight();
        }
    }
}
