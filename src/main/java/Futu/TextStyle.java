package Futu;

/**
 * Carries no data; instances are only the values ChoiceMenu passes to ChangeListener to say which
 * button fired.
 */
public final class TextStyle {}
