package unnamed;

/**
 * Keyed table with chained buckets. Keys are compared with equals, so CharArrayText and IntValue
 * keys with the same content find the same entry. Each HashNode keeps the key's hash in key, the
 * key itself in value and the stored object in valueRef.
 */
public final class ObjectMap
{
	private HashNode[] buckets;

	public ObjectMap(int capacity)
	{
		buckets = new HashNode[capacity];
	}

	/**
	 * A later put under an equal key replaces the stored object.
	 */
	public final void put(Object key, Object value)
	{
		int hash = key.hashCode();
		int index = (hash & 0x7fffffff) % buckets.length;
		for (HashNode node = buckets[index]; node != null; node = node.next) {
			if (node.key == hash && key.equals(node.value)) {
				node.valueRef = value;
				return;
			}
		}
		HashNode node = new HashNode();
		node.key = hash;
		node.value = key;
		node.valueRef = value;
		node.next = buckets[index];
		buckets[index] = node;
	}

	/**
	 * Returns null for a missing key.
	 */
	public final Object get(Object key)
	{
		int hash = key.hashCode();
		for (HashNode node = buckets[(hash & 0x7fffffff) % buckets.length]; node != null; node = node.next) {
			if (node.key == hash && key.equals(node.value)) {
				return node.valueRef;
			}
		}
		return null;
	}

	/**
	 * Empties the table.
	 */
	public final void clear()
	{
		for (int i = 0; i < buckets.length; i++) {
			buckets[i] = null;
		}
	}
}
