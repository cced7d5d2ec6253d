/*
 * Growable array list: indexOf matches with equals and returns -1 for null or no match.
 */
package unnamed;

public final class ObjectList {
	public Object[] items;
	public int count;

	public ObjectList(int capacity) {
		// A capacity of zero or less falls back to 10.
		if (capacity <= 0) {
			capacity = 10;
		}
		items = new Object[capacity];
		count = 0;
	}
	
	public final int indexOf(Object object, int dummy) {
		if (object == null) {
			return -1;
		}

		for (int i = 0; i < count; i++) {
			if (object.equals(items[i])) {
				return i;
			}
		}

		return -1;
	}
	
	public final void add(Object object){
		int index;
		
		if((index = count + 1) > items.length){
			grow(index);
		}
		
		items[count++] = object;
	}
	
	private void grow(int index){			
		int oldCapacity = items.length; 
		Object[] oldData = items;
		// Doubles the array, but at least to index: capacity 10 adding an eleventh item gives 20.
		int newCapacity = oldCapacity << 1;
		if (newCapacity < index) {
			newCapacity = index;
		}
		items = new Object[newCapacity];
		System.arraycopy(oldData, 0, items, 0, count);
	}
}
