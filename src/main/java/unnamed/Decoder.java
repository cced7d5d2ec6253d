/*
 * Declares a token source that reads an InputStream into a DocumentParser target and reports token
 * type and error count.
 */
package unnamed;

import java.io.InputStream;

public interface Decoder {
    
    public void load(InputStream input);
    public void setTarget(DocumentParser target);
    public void begin();
    public void finish();
    public int getTokenType();
    public int getErrors();
}
