/*
 * Style node at depth 35 that renders nothing; getKind marks it dirty and reports kind 0.
 */
package unnamed;

public final class IgnoredElement extends StyleNode {
    public IgnoredElement() {
        this.depth = 35;
    }

    public final void render(ViewportController viewManager) {
    }

    public final StyleNode copy() {
        return new IgnoredElement();
    }

    public final int getKind() {
        this.dirty = true;
        return 0;
    }
}
