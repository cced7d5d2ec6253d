/*
 * Loads and looks up translated UI strings from a properties-style UTF-8 resource chosen by device
 * locale. translate loads the default locale on first use; loadLocale picks the resource file,
 * loadMessages reads it line by line through readLine, handles continuations, comments and
 * key/value splitting, and unescape decodes each key and value. Placeholders in values are
 * replaced through formatArg, and failures of any step surface as the text "???".
 */
package unnamed;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Hashtable;

public final class Localization {
	/**
	 * Stays null until a resource file is found; translate uses null to trigger loading.
	 */
	private static Hashtable messages;

	// Whether readLine last ended a line at '\r'.
	private static boolean afterCR;

	public static boolean loadDefaultLocale() {
		return loadLocale(System.getProperty("microedition.locale"));
	}

	/**
	 * Tries the full locale with '-' turned into '_', then its first two characters, then the base
	 * file: "en-US" tries /localization_en_US.loc, then /localization_en.loc, then
	 * /localization.loc.
	 */
	public static boolean loadLocale(String locale) {
		InputStream in = null;

		Class c = Runtime.getRuntime().getClass();

		try {
			if (locale != null && locale.length() > 1) {
				int extensionIndex = "/localization.loc".lastIndexOf('.');
				String basename = "/localization.loc".substring(0, extensionIndex);
				String extension = "/localization.loc".substring(extensionIndex);

				locale = locale.replace('-', '_');
				in = c.getResourceAsStream(basename + "_" + locale + extension);

				if (in == null) {
					in = c.getResourceAsStream(basename + "_" + locale.substring(0, 2) + extension);
				}
			}

			if (in == null) {
				in = c.getResourceAsStream("/localization.loc");
			}

			if (in == null) {
				System.out.println("Error when initializing localization support, reason: "
					+ formatArg("0", new Object [] {"No messages found"}));

				return (false);
			}

			// The table is created before parsing, so an exception partway through leaves the
			// entries read so far in place while the method reports false.
			messages = new Hashtable();
			loadMessages(in);

			return (true);
		} catch (Exception ex) {
			System.out.println("Error when initializing localization support, reason: "
				+ formatArg("0", new Object [] {ex.getMessage()}));

			return (false);
		} finally {
			try {
				if (in != null) {
					in.close();
				}
			} catch (IOException ex) {
			}
		}
	}

	public static final String translate(String id) {
		if (messages == null) {
			// When loading fails, messages stays null, so every later call tries to load again.
			if (! loadDefaultLocale()) {
				return ("???");
			}
		}

		StringBuffer buffer = new StringBuffer();

		String value;

		if ((value = (String) messages.get(id)) == null) {
			return ("???");
		}

		// args is always null here, so each placeholder resolves to "???": "Score {0} pts" becomes
		// "Score ??? pts".
		Object [] args = null;

		int length = value.length();

		int level = 0;
		int placeholderStart = -1;
		int i = 0;
		int j = 0;

		// Only outermost braces form a placeholder; level counts nesting, so in "a{x{y}z}b" the
		// whole "{x{y}z}" is replaced as one.
		for (; i < length; i++) {
			if (value.charAt(i) == '{') {
				if ((++level) == 1) {
					placeholderStart = i;

					buffer.append(value.substring(j, i));
					j = i;
				}
			}

			if (value.charAt(i) == '}') {
				if (level == 1) {
					buffer.append(formatArg(value.substring(placeholderStart + 1, i), args));

					placeholderStart = -1;
					j = i + 1;
				}

				level--;
			}
		}

		// A '{' never closed replaces everything after it, so "Hi {0" becomes "Hi ???".
		if (level > 0) {
			buffer.append(formatArg(value.substring(placeholderStart + 1), args));
		} else {
			buffer.append(value.substring(j));
		}

		return (buffer.toString());
	}

	/**
	 * Parses lines such as "greet = Hi there" into key "greet" and value "Hi there". Blank lines
	 * and lines whose first non-space character is '#' or '!' are skipped, and a later duplicate
	 * key overwrites the earlier one.
	 */
	private static synchronized void loadMessages(InputStream in) throws IOException {
		InputStreamReader stream = new InputStreamReader(in, "UTF-8");

		String line;

		while ((line = readLine(stream)) != null) {
			int length = line.length();

			if (length > 0) {
				// Skip spaces.

				int i = 0;

				for (; i < length; i++) {
					if (_whiteSpaceChars.indexOf(line.charAt(i)) == -1) {
						break;
					}
				}

				// Continue only if there is data in line.

				if (i != length) {
					// Continue only if the data in line is not a comment.

					char c = line.charAt(i);

					if ((c != '#') && (c != '!')) {
						// Merge lines if necessary.

						while (isContinued(line)) {
							String nextLine;

							if ((nextLine = readLine(stream)) == null) {
								nextLine = "";
							}

							// The trailing backslash is dropped and the next line's leading
							// whitespace removed before joining; at end of input the next line
							// counts as empty.
							String loppedLine = line.substring(0, length - 1);

							// Advance beyond whitespace on new line.

							int k = 0;

							for (; k < nextLine.length(); k++) {
								if (_whiteSpaceChars.indexOf(nextLine.charAt(k)) == -1) {
									break;
								}
							}

							nextLine = nextLine.substring(k, nextLine.length());
							line = new String(loppedLine + nextLine);
							length = line.length();
						}

						// Find start of key.

						int firstChar = i;

						// Parse key.

						boolean separatorFound = false;

						while (i < length) {
							c = line.charAt(i);

							// A backslash skips the character after it, so an escaped separator
							// such as "\=" stays part of the key.
							if (c == '\\') {
								i++;
							} else if (_keyValueSeparators.indexOf(c) != -1) {
								break;
							}

							i++;
						}

						// keyLength is the end index of the key in line, not its length, as the
						// substring below uses it.
						int keyLength = i;

						// Skip white space.

						for (; i < length; i++) {
							if (_whiteSpaceChars.indexOf(line.charAt(i)) == -1) {
								break;
							}
						}

						// At most one separator character is consumed after the key's trailing
						// whitespace, so "a == b" gives the value "= b".
						if (i < length) {
							if (_keyValueSeparators.indexOf(line.charAt(i)) != -1) {
								i++;
								separatorFound = true;
							}
						}

						// Skip white space.

						while (separatorFound) {
							if (i >= length) {
								break;
							}

							if (_whiteSpaceChars.indexOf(line.charAt(i)) == -1) {
								break;
							}

							i++;
						}

						// Add message to messages table.

						String key = line.substring(firstChar, keyLength);
						String value = (i < length) ? line.substring(i, length) : "";
						key = unescape(key);
						value = unescape(value);
						messages.put(key, value);
					}
				}
			}
		}
	}

	/**
	 * Ends a line at '\r', '\n' or "\r\n", so a continued value joins the real next line.
	 * Returns null only at end of input with nothing read.
	 */
	private static String readLine(InputStreamReader stream) throws IOException {
		StringBuffer line = new StringBuffer("");

		int i;

		while ((i = stream.read()) != -1) {
			// The '\n' of "\r\n" ends no line of its own.
			boolean pairedLF = afterCR && (char) i == '\n';
			afterCR = (char) i == '\r';

			if (pairedLF) {
				continue;
			}

			if ((char) i == '\r' || (char) i == '\n') {
				return (line.toString());
			}

			line.append((char) i);
		}

		// A final line with no line break is still returned; an empty line gives "" rather than
		// null, so only end of input stops the caller.
		if (line.length() > 0) {
			return (line.toString());
		}

		return (null);
	}

	/**
	 * Trailing backslashes escape each other in pairs, so only an odd count marks a continuation:
	 * a line ending in one backslash continues, one ending in two does not.
	 */
	private static boolean isContinued(String line) {
		int backslashCount = 0;
		int index = line.length() - 1;

		while (index >= 0 && line.charAt(index--) == '\\') {
			backslashCount++;
		}

		if ((backslashCount % 2) == 1) {
			return (true);
		}

		return (false);
	}

	private static String unescape(String str) {
		int len = str.length();
		StringBuffer buffer = new StringBuffer(len);

		for (int x = 0; x < len; ) {
			char aChar = str.charAt(x++);

			if (aChar == '\\') {
				aChar = str.charAt(x++);

				if (aChar == 'u') {
					int value = 0;

					for (int i = 0; i < 4; i++) {
						aChar = str.charAt(x++);

						switch (aChar) {
						case '0':
						case '1':
						case '2':
						case '3':
						case '4':
						case '5':
						case '6':
						case '7':
						case '8':
						case '9':
							value = (value << 4) + aChar - '0';

							break;

						case 'a':
						case 'b':
						case 'c':
						case 'd':
						case 'e':
						case 'f':
							value = (value << 4) + 10 + aChar - 'a';

							break;

						case 'A':
						case 'B':
						case 'C':
						case 'D':
						case 'E':
						case 'F':
							value = (value << 4) + 10 + aChar - 'A';

							break;

						default:
							return ("???");
						}
					}

					buffer.append((char) value);
				} else {
					if (aChar == 't') {
						aChar = '\t';
					} else if (aChar == 'r') {
						aChar = '\r';
					} else if (aChar == 'n') {
						aChar = '\n';
					} else if (aChar == 'f') {
						aChar = '\f';
					}

					buffer.append(aChar);
				}
			} else {
				buffer.append(aChar);
			}
		}

		return (buffer.toString());
	}

	/**
	 * Returns the text of the argument at the decimal index in id, or "???" when id is not a
	 * number, args is null, the index is out of range or the argument is null.
	 */
	private static String formatArg(String id, Object [] args) {
		try {
			int index = Integer.parseInt(id);

			if (args == null || index < 0 || index >= args.length || args[index] == null) {
				return ("???");
			}

			return (args[index].toString());
		} catch (NumberFormatException ex) {
			return ("???");
		}
	}

	/**
	 * A key ends at the first unescaped character from this set, so whitespace alone also
	 * separates key and value.
	 */
	private final static String _keyValueSeparators = "=: \t\r\n\f";
	private final static String _whiteSpaceChars = " \t\r\n\f";
}
