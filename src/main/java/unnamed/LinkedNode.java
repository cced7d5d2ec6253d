/*
 * Singly linked node carrying start, end and length integers.
 */
package unnamed;

final class LinkedNode {
    int start;
    int end;
    int length;
    LinkedNode next;
}
