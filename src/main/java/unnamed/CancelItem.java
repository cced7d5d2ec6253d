package unnamed;

public final class CancelItem extends StyleNode {
    public CancelItem() {
        this.depth = 35;
    }

    public final void render(ViewportController viewManager) {
    }

    public final StyleNode copy() {
        return new CancelItem();
    }

    /**
     * Marks the node dirty on every call and always reports kind 0.
     */
    public final int getKind() {
        this.dirty = true;
        return 0;
    }
}
