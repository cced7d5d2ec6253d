package unnamed;

/**
 * One of the stacked text items of AboutScreen; the index picks its slot and size.
 */
public final class ModeItem extends TextSprite {
    private int mode;

    public ModeItem(AboutScreen screen, int index) {
        this.gravity = 20;
        this.font = Fonts.smallFont;
        this.color = 0;
        this.mode = index;
        this.marginLeft = 0;
        this.marginTop = 0;
        // Any index outside 0 to 4 keeps gravity 20, the default font and position 0,0.
        switch (this.mode) {
            // Slot 0 sits right of the screen centre and uses the medium font and gravity 17.
            case 0:
                this.marginLeft = Futu.Screen.width / 2 + AboutScreen.lineHeight + Futu.Screen.width / 80;
                this.marginTop = 0;
                this.width = AboutScreen.contentBottom;
                this.height = AboutScreen.nameY;
                this.text = AboutScreen.aboutName;
                this.font = Fonts.mediumFont;
                this.gravity = 17;
                break;
            case 1:
                this.marginTop = 0;
                this.width = AboutScreen.contentBottom;
                this.height = AboutScreen.versionY;
                this.text = AboutScreen.aboutVersion;
                break;
            case 2:
                this.marginTop = 0;
                this.width = AboutScreen.contentBottom;
                this.height = AboutScreen.copyrightY;
                this.text = AboutScreen.aboutCopyright;
                break;
            case 3:
                this.marginTop = 0;
                this.width = AboutScreen.contentBottom;
                this.height = AboutScreen.companyY;
                this.text = AboutScreen.aboutCompany;
                break;
            case 4:
                this.marginTop = 0;
                this.width = AboutScreen.contentBottom;
                this.height = AboutScreen.allRightY;
                this.text = AboutScreen.aboutAllRight;
                break;
        }
    }
}
