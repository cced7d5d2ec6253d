/*
 * Holds its own copy of a char array and offers forward and backward character search, content
 * equality and a hash. The static compareRange compares two char ranges lexicographically, and
 * equals uses it.
 */
package unnamed;

public final class CharArrayText
{
  public int length;
  public char[] chars;

  public CharArrayText(char[] source)
  {
    this.length = source.length;
    this.chars = new char[this.length];
    // Copying makes later changes to source leave this text unchanged.
    System.arraycopy(source, 0, this.chars, 0, this.length);
  }

  public CharArrayText(char[] source, int offset, int count)
  {
    this.length = count;
    this.chars = new char[count];
    System.arraycopy(source, offset, this.chars, 0, count);
  }

  // The start index is not used; the search always begins at 0.
  public final int indexOf(int ch, int fromIndex)
  {
    for (int i = 0; i < length; i++)
      if (ch == this.chars[i])
        return i;
    return -1;
  }

  /**
   * Scans backward from fromIndex down to 0; a fromIndex that is negative or not below length
   * returns -1 without scanning.
   */
  public final int lastIndexOf(int ch, int fromIndex)
  {
    if (fromIndex >= 0 && fromIndex < length)
    {
      for (int i = fromIndex; i >= 0; i--)
        if (ch == this.chars[i])
          return i;
      return -1;
    }
    return -1;
  }

  public final boolean equals(Object object)
  {
    if (this == object)
      return true;
    if ((object instanceof CharArrayText))
    {
      CharArrayText other = (CharArrayText)object;
      // Equal only when compareRange returns 0, that is, when both texts have the same length and
      // the same characters.
      return compareRange(this.chars, 0, this.length, other.chars, 0, other.length) == 0;
    }
    return false;
  }

  public final int hashCode()
  {
    int i = 0;
    // This is a polynomial hash with base 31; for example, the text "ab" gives 97 * 31 + 98 =
    // 3105.
    for (int j = 0; j < length; j++)
      i = i * 31 + this.chars[j]; 
    return i;
  }

  public static int compareRange(char[] first, int firstOffset, int firstLength, char[] second, int secondOffset, int secondLength)
  {
    // Compares up to the shorter length and returns the difference at the first mismatch,
    // otherwise the difference in lengths; for example, "ab" against "abc" gives 2 - 3 = -1.
    for (int i = firstLength <= secondLength ? firstLength : secondLength; i-- != 0; )
    {
      int j = first[(firstOffset++)];
      int k = second[(secondOffset++)];
      if (j != k)
        return j - k;
    }
    return firstLength - secondLength;
  }
}
