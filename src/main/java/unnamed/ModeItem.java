package unnamed;

/**
 * One of the stacked text items of AboutLayout; the index picks its slot and size.
 */
public final class ModeItem extends TextSprite {
    private int mode;

    public ModeItem(AboutLayout screen, int index) {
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
                this.marginLeft = Futu.Screen.width / 2 + AboutLayout.lineHeight + Futu.Screen.width / 80;
                this.marginTop = 0;
                this.width = AboutLayout.contentBottom;
                this.height = AboutLayout.nameY;
                this.text = AboutLayout.aboutName;
                this.font = Fonts.mediumFont;
                this.gravity = 17;
                break;
            case 1:
                this.marginTop = 0;
                this.width = AboutLayout.contentBottom;
                this.height = AboutLayout.versionY;
                this.text = AboutLayout.aboutVersion;
                break;
            case 2:
                this.marginTop = 0;
                this.width = AboutLayout.contentBottom;
                this.height = AboutLayout.copyrightY;
                this.text = AboutLayout.aboutCopyright;
                break;
            case 3:
                this.marginTop = 0;
                this.width = AboutLayout.contentBottom;
                this.height = AboutLayout.companyY;
                this.text = AboutLayout.aboutCompany;
                break;
            case 4:
                this.marginTop = 0;
                this.width = AboutLayout.contentBottom;
                this.height = AboutLayout.allRightY;
                this.text = AboutLayout.aboutAllRight;
                break;
        }
    }
}
