package Futu;

/**
 * Receives the TextStyle bound to the activated button; that value identifies the choice.
 */
public interface ChangeListener {
    void onChange(TextStyle style);
}
