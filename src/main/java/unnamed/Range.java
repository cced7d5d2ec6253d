/*
 * Plain holder for three int positions, which the constructor sets to zero.
 */
package unnamed;

final class Range
{
	public int offset;
	public int start;
	public int end;

	public Range()
	{
		Range self = this;
		self.offset = 0;
		self.start = 0;
		self.end = 0;
	}
}
