package Futu;

import unnamed.LayoutBase;

/**
 * Zero-margin box of a Panel's text: ScrollText.paintAt adds the panel's offset to it.
 */
final class PanelLayout extends LayoutBase {

    PanelLayout(Panel panel) {
    }
}
