package unnamed;

import java.io.IOException;
import java.io.InputStream;
import java.util.zip.GZIPInputStream;

/**
 * Inflates a gzip-compressed (.svgz) document while it is read.
 */
final class SvgzInputStream extends GZIPInputStream
{
	SvgzInputStream(InputStream in) throws IOException
	{
		super(in);
	}
}
