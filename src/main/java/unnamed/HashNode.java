/*
 * Link in a singly linked chain: an int key, two object slots and the next link.
 */
package unnamed;

final class HashNode {
	int key;
	Object value;
	Object valueRef;
	HashNode next;
}
