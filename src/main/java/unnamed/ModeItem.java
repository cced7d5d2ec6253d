package unnamed;

/**
 * One of the stacked text items of AboutScreen; the index picks its slot and size.
 */
public final class ModeItem extends Widget {
    private int mode;

    public ModeItem(AboutScreen screen, int index) {
        this.flags = 20;
        this.font = Fonts.defaultFont;
        this.color = 0;
        this.mode = index;
        this.x = 0;
        this.y = 0;
        // Any index outside 0 to 4 keeps flags 20, the default font and position 0,0.
        switch (this.mode) {
            // Slot 0 sits right of the screen centre and uses the large font and flags 17.
            case 0:
                this.x = Futu.Screen.width / 2 + AboutScreen.lineHeight + Futu.Screen.width / 80;
                this.top = 0;
                this.w = AboutScreen.contentBottom;
                this.h = AboutScreen.item0Height;
                this.font = Fonts.largeFont;
                this.flags = 17;
                break;
            case 1:
                this.top = AboutScreen.item1Top;
                this.w = AboutScreen.contentBottom;
                this.h = AboutScreen.item1Height;
                break;
            case 2:
                this.top = AboutScreen.item2Top;
                this.w = AboutScreen.contentBottom;
                this.h = AboutScreen.item2Height;
                break;
            case 3:
                this.top = AboutScreen.item3Top;
                this.w = AboutScreen.contentBottom;
                this.h = AboutScreen.item3Height;
                break;
            case 4:
                this.top = AboutScreen.item4Top;
                this.w = AboutScreen.contentBottom;
                this.h = AboutScreen.item4Height;
                break;
        }
    }
}
