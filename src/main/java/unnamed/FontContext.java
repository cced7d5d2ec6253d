/*
 * Holds font settings: buffer sizes of 1024 to 2048, an ObjectMap created with 256, and a font
 * span left unset.
 */
package unnamed;

public final class FontContext {
	public int minBufferSize;
	public int maxBufferSize;
	public ObjectMap cache;
	public Span font;
	public FontContext(){
		char[] data = { 'T', 'i', 'n', 'y', 'F', 'o', 'n', 't' };
		CharArrayText id = new CharArrayText(data);

		maxBufferSize = 2048;
		minBufferSize = 1024;
		cache = new ObjectMap(256);
	}
}
