package Alritix;

/**
 * Created once by QuizItem's static block; it holds nothing.
 */
final class Initializer {
}
