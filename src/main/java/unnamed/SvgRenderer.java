/*
 * Renders an SVG document, read from a bundled resource path or an http URL, into an image.
 * renderSvg allocates a pixel buffer of the requested size and wraps it in a ViewportController.
 * That controller's ShapeRenderer sends its output to an ImageSlicer, which is given this renderer
 * through setSource. renderSvg then loads and parses the document, runs one update and returns
 * whatever the image field holds. All working objects are dropped and garbage collection is
 * requested before returning, so each call builds its state afresh.
 */
package unnamed;

import java.io.IOException;
import java.io.InputStream;

import javax.microedition.io.Connection;
import javax.microedition.io.Connector;
import javax.microedition.io.ContentConnection;
import javax.microedition.io.InputConnection;
import javax.microedition.lcdui.Image;

public final class SvgRenderer
{

    private String documentUrl = "";

    ViewportController renderer;

    ObjectFactory document;

    ShapeRenderer graphics;

    Image image;

    private ImageSlicer slicer;

    private boolean useCache;

    int mode;

    public SvgRenderer()
    {
        // Every new instance reseeds ShapeRenderer with the same fixed table.
        ShapeRenderer.seedCipher( new int[]
        { -1730343292, -406476759, 1509091635, -621867564, -757292398 } );
    }

    public Image renderSvg( String url, int imageWidth, int imageHeight,
            int sliceWidth, int sliceHeight, int renderMode, boolean cache )
    {
        this.documentUrl = url;
        this.useCache = cache;
        this.mode = renderMode;
        
        PixelData config = new PixelData();
        config.width = imageWidth;
        config.height = imageHeight;
        config.pixels = new int[ imageWidth * imageHeight ];
        this.renderer = new ViewportController( config );
        this.graphics = this.renderer.getGeometry();

        // Mode 1 centres the slice, offsetting it by half the surplus size. For example, a 240x320
        // image with a 200x200 slice gives offsets 20 and 60. Other modes take the slice from the
        // top-left corner.
        if ( renderMode == 1 )
        {
            this.slicer = new ImageSlicer(
                    sliceWidth,
                    sliceHeight,
                    (int) Futu.MathUtil.round( ( imageWidth - sliceWidth ) / 2 ),
                    (int) Futu.MathUtil.round( ( imageHeight - sliceHeight ) / 2 ) );
        }
        else
        {
            this.slicer = new ImageSlicer( sliceWidth, sliceHeight, 0, 0 );
        }

        this.slicer.setSource( this );
        this.graphics.setHandler( this.slicer );
        this.document = loadDocument( this.documentUrl );

        // A document that failed to load is left out; setFrame then keeps the empty frame.
        if ( this.document != null )
        {
            // Clears any earlier id registrations, then registers ids again by walking from the
            // root.
            this.document.elementsById.clear();
            this.document.registerIds( this.document.root );
        }

        this.renderer.setFrame( this.document );
        this.graphics.reset();

        // Caching sets the background index to 0 (transparent) before the update runs.
        if ( this.useCache )
        {
            this.graphics.getFrame().index = 0;
        }

        this.renderer.update();
        this.graphics.finish();

        // Dropping the document, the buffer and the helpers lets both gc calls reclaim them; only
        // image and the simple fields survive.
        this.document = null;
        System.gc();
        config.pixels = null;
        this.renderer = null;
        this.graphics = null;
        this.slicer = null;
        System.gc();
        return image;
    }

    /**
     * Starts from an empty frame. A "/" path reads a bundled resource, and an http: URL opens a
     * ContentConnection, with an svgz suffix wrapped in SvgzInputStream. Any other form prints a
     * message and returns the still-empty frame. Any failure while opening or parsing returns
     * null, and renderSvg skips id registration in that case. The Resolver takes the pixel
     * buffer's width and height.
     */
    private ObjectFactory loadDocument( String url )
    {
        ObjectFactory frame = this.renderer.createFrame();
        Connection connection = null;
        InputStream stream = null;
        System.gc();
        try
        {
            if ( url.startsWith( "/" ) )
            {
                stream = getClass().getResourceAsStream( url );
            }
            else if ( url.startsWith( "http:" ) )
            {
                connection = (ContentConnection) Connector.open( url );
                stream = ( (InputConnection) connection ).openInputStream();

                if ( url.endsWith( "svgz" ) )
                {
                    stream = new SvgzInputStream( stream );
                }
            }
            else
            {
                System.out.println( "Wrong URL " + url );
                return frame;
            }

            PixelData config = this.renderer.getGeometry().getConfig();
            Resolver resolver = new Resolver( config.width, config.height );
            DocumentParser parser = new DocumentParser( resolver );
            parser.parse( frame, stream );
        }
        catch ( IOException e )
        {
            frame = null;
            System.out.println( e.getMessage() );
        }
        catch ( OutOfMemoryError e )
        {
            frame = null;
            System.out.println( "Not enought memory" );
            Runtime.getRuntime().gc();
        }
        catch ( Throwable e )
        {
            frame = null;
            System.out.println( "Not in SVGT format" );
        }
        finally
        {
            // The stream and the connection are closed on every path, and errors from closing them
            // are ignored.
            try
            {
                if ( stream != null )
                {
                    stream.close();
                }
                if ( connection != null )
                {
                    connection.close();
                }
            }
            catch ( IOException ce )
            {
            }
        }
        System.gc();
        return frame;
    }
}
