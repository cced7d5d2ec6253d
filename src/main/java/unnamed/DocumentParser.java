/*
 * Builds a StyleNode tree from an XML stream for an ObjectFactory, keeping a stack of open nodes
 * whose top is the parent of the next element. parse resets all state, pushes the factory's root
 * and steps the tokenizer until a state flag, an error or token type 8 stops it. handleText
 * creates, attaches and pushes elements; handleAttribute sets values on the current node;
 * handleCharacters fills text elements; handleEnd finishes font faces and pops back to the parent.
 * The returned int holds flag 0x10 when no parent is left, and the tokenizer's error count from
 * bit 10 up.
 */
package unnamed;

import java.io.InputStream;

public final class DocumentParser
{
  /**
   * Turns raw attribute text into a typed value for the given element and attribute codes.
   */
  Resolver lexer;
  private Decoder tokenizer = new XmlTokenizer();
  private int state;
  private ObjectFactory context;
  private ObjectList stack;
  StyleNode currentNode;
  /**
   * Element code of the last start tag, from NameTable, which handleAttribute passes to the
   * resolver.
   */
  int tokenType;
  /**
   * Attribute code that handleAttribute uses both to resolve the value and to set it on the
   * current node.
   */
  int tokenOffset;
  
  public DocumentParser(Resolver resolver)
  {
    this.tokenizer.setTarget(this);
    this.stack = new ObjectList(10);
    this.lexer = resolver;
  }
  
  public final int parse(ObjectFactory factory, InputStream stream)
  {
    int i = 0;
    this.state = 0;
    this.tokenOffset = 0;
    this.tokenType = 0;
    this.tokenizer.begin();
    this.tokenizer.load(stream);
    this.context = factory;
    this.currentNode = this.context.root;
    // Clears any stack from an earlier parse, so top-level elements get the root as their parent.
    this.stack.count = 0;
    push(this.currentNode);
    // The loop stops as soon as any handler sets a state flag, the error count becomes nonzero or
    // token type 8 appears.
    do
    {
      this.tokenizer.finish();
    } while ((this.state == 0) && ((i = this.tokenizer.getErrors()) == 0) && (this.tokenizer.getTokenType() != 8));
    // The test reduces to i != 0, so only a nonzero error count is recorded, e.g. 3 errors OR 3 <<
    // 10 = 3072 into the state.
    if (((this.state != 0) || (i != 0)) && (i != 0)) {
      this.state |= i << 10;
    }
    return this.state;
  }
  
  public final void handleText(char[] chars, int offset, int length)
  {
    this.tokenType = NameTable.lookup(NameTable.elementNames, chars, 0, length);
    // Token type 30 creates no node and keeps the current one; below the root that is the open
    // parent, which is pushed once more (not attached again) so the svg's end tag pops it.
    if (this.tokenType != 30) {
      this.currentNode = this.context.create(this.tokenType);
    }
    // A current node with depth code 30 stops here, neither attached nor pushed.
    switch (this.currentNode.depth)
    {
    case 30: 
      return;
    default: 
      StyleNode parent = (StyleNode)peek();
      if (parent == null)
      {
        // With no open parent the node stays unattached, and flag 0x10 also ends the loop in
        // parse.
        this.state |= 0x10;
        return;
      }
      if (this.tokenType != 30) {
        parent.attachChild(this.currentNode, -1);
      }
      push(this.currentNode);
      return;
    }
  }
  
  public final void handleEnd()
  {
    // Closing a font element (depth code 9) gathers its children into the face before the element
    // is popped.
    if (this.currentNode.depth == 9)
    {
      FontElement face = (FontElement)this.currentNode;
      for (int i = 0; i < face.children.count; i++)
      {
        StyleNode child = (StyleNode)face.children.items[i];
        if (child != null) {
          if (child.depth == 10)
          {
            face.animation = ((FontNode)child);
            // The buffer size follows the font node's unitsPerEm, which is 1024 unless the
            // document set it.
            face.counter.maxBufferSize = face.animation.unitsPerEm;
          }
          else if (child.depth == 21)
          {
            face.counter.font = ((PathItem)child).pathData;
          }
          else if (child.depth == 15)
          {
            Span glyph = ((PathItem)child).pathData;
            // Glyphs are keyed by the start value of their path data.
            face.counter.cache.put(new IntValue(glyph.start), glyph);
          }
        }
      }
      // A face without a font child is not registered by name.
      if (face.animation != null) {
        this.context.fontFaces.put(face.animation.fontName, face);
      }
    }
    // A node with depth code 30 returned early in handleText without a push, so nothing is popped
    // for it.
    if (this.currentNode.depth != 30)
    {
      int k = this.stack.count;
      int m = k - 1;
      // removes the top entry of the stack
      if ((m < this.stack.count) && (m >= 0))
      {
        int n;
        // For the top entry n is 0, so no copy happens and only the count drops.
        if ((n = this.stack.count - m - 1) > 0) {
          System.arraycopy(this.stack.items, m + 1, this.stack.items, m, n);
        }
        this.stack.count -= 1;
        // Clears the freed slot so the stack no longer refers to the closed node.
        this.stack.items[this.stack.count] = null;
      }
      // Becomes the new top of the stack (the parent), or null if the stack is now empty.
      this.currentNode = ((StyleNode)peek());
    }
    // Popping the last entry leaves no current node; flag 0x10 records this and stops the loop in
    // parse.
    if (this.currentNode == null)
    {
      this.state |= 0x10;
      return;
    }
  }
  
  public final void handleAttribute(char[] chars, int offset, int length)
  {
    Object value = this.lexer.resolve(this.tokenType, this.tokenOffset, chars, 0, length);
    // An exception from setAttribute, such as a ClassCastException when the resolved value has the
    // wrong class, is printed and dropped so the parse goes on.
    try
    {
      this.currentNode.setAttribute(this.tokenOffset, value);
      return;
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
  }
  
  public final void handleCharacters(char[] chars, int length)
  {
    // Character data is kept only for text elements (depth code 32); every other node ignores it.
    if (this.currentNode.depth == 32)
    {
      TextElement element = (TextElement)this.currentNode;
      if (chars != null)
      {
        // Each call replaces any earlier text rather than appending to it.
        element.text = new CharArrayText(chars, 0, length);
        element.glyphsReady = false;
        element.dirty = false;
      }
    }
  }
  
  private Object push(Object item)
  {
    this.stack.add(item);
    return item;
  }
  
  private Object peek()
  {
    int i;
    // An empty stack gives null, which handleText and handleEnd turn into flag 0x10.
    if ((i = this.stack.count) == 0) {
      return null;
    }
    return this.stack.items[(i - 1)];
  }
}
