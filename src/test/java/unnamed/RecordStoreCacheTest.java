package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;

import javax.microedition.lcdui.Image;
import javax.microedition.rms.RecordStore;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;

/**
 * The image cache as the sprites use it: getImage renders on a miss and stores the pixels in the
 * numbered data stores ("0"...) with an index in "100"...; a later instance reads them back.
 * MicroEmulator closes a store for every holder at once, so the stores are read only after
 * RecordStoreCache.close().
 */
@RunWith(harness.EmuRunner.class)
public class RecordStoreCacheTest {

    private static final String SVG = "/cache/halves.svg";

    @Before
    public void clear() throws Exception {
        harness.Emu.clearRecordStores();
    }

    private static int[] pixels(Image img) {
        int[] rgb = new int[img.getWidth() * img.getHeight()];
        img.getRGB(rgb, 0, img.getWidth(), 0, 0, img.getWidth(), img.getHeight());
        return rgb;
    }

    private static int records(String store) throws Exception {
        RecordStore rs = RecordStore.openRecordStore(store, false);
        int n = rs.getNumRecords();
        rs.closeRecordStore();
        return n;
    }

    /** The index entries in store "100", in the order written: {key, store, id, next}. */
    private static String[][] index() throws Exception {
        RecordStore rs = RecordStore.openRecordStore("100", false);
        String[][] entries = new String[rs.getNumRecords()][];
        for (int id = 1; id <= entries.length; id++) {
            DataInputStream in = new DataInputStream(new ByteArrayInputStream(rs.getRecord(id)));
            entries[id - 1] = new String[] { in.readUTF(), in.readUTF(), String.valueOf(in.readInt()), in.readUTF() };
        }
        rs.closeRecordStore();
        return entries;
    }

    @Test
    public void firstGetImageStoresTheImageAndASecondCacheReadsItBackWithoutRendering() throws Exception {
        Image drawn = new RecordStoreCache().getImage(SVG, 40, 40, 40, 40, (byte) 0, false);
        RecordStoreCache.close();
        int[] expected = pixels(drawn);
        assertNotEquals(expected[0], expected[expected.length - 1]);

        String[][] index = index();
        assertEquals(1, index.length);
        assertArrayEquals(new String[] { SVG + "40x40(0)", "0", "1", "" }, index[0]);
        RecordStore data = RecordStore.openRecordStore("0", false);
        byte[] chunk = data.getRecord(1);
        data.closeRecordStore();
        // Header: width and height big-endian, then four bytes a pixel.
        assertEquals(8 + 40 * 40 * 4, chunk.length);
        assertEquals(40, chunk[3]);
        assertEquals(40, chunk[7]);

        Image read = new RecordStoreCache().getImage(SVG, 40, 40, 40, 40, (byte) 0, false);
        RecordStoreCache.close();
        assertEquals(40, read.getWidth());
        assertEquals(40, read.getHeight());
        assertArrayEquals(expected, pixels(read));
        // A hit renders nothing, so nothing more is stored.
        assertEquals(1, records("0"));
        assertEquals(1, index().length);
    }

    @Test
    public void aLargeImageSplitsOverSeveralRecordsAndIsReadBackWhole() throws Exception {
        // 8 + 100 * 100 * 4 = 40008 bytes: one chunk of 32768 and one of 7240.
        int[] expected = pixels(new RecordStoreCache().getImage(SVG, 100, 100, 100, 100, (byte) 0, true));
        RecordStoreCache.close();
        String[][] index = index();
        assertEquals(2, index.length);
        assertArrayEquals(new String[] { SVG + "100x100(0)", "0", "1", "0" }, index[0]);
        assertArrayEquals(new String[] { SVG + "100x100(1)", "0", "2", "" }, index[1]);
        RecordStore data = RecordStore.openRecordStore("0", false);
        assertEquals(32768, data.getRecordSize(1));
        assertEquals(7240, data.getRecordSize(2));
        data.closeRecordStore();

        assertArrayEquals(expected, pixels(new RecordStoreCache().getImage(SVG, 100, 100, 100, 100, (byte) 0, true)));
        RecordStoreCache.close();
        assertEquals(2, records("0"));
    }

    @Test
    public void aChainBrokenByAFailedWriteIsAMissAndTheImageIsStoredAgain() throws Exception {
        // A write that failed after its first chunk: the entry names a successor never written.
        RecordStore data = RecordStore.openRecordStore("0", true);
        data.addRecord(new byte[] { 0, 0, 0, 40, 0, 0, 0, 40, 1, 2, 3, 4 }, 0, 12);
        data.closeRecordStore();
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        DataOutputStream out = new DataOutputStream(bytes);
        out.writeUTF(SVG + "40x40(0)");
        out.writeUTF("0");
        out.writeInt(1);
        out.writeUTF("0");
        RecordStore rs = RecordStore.openRecordStore("100", true);
        rs.addRecord(bytes.toByteArray(), 0, bytes.size());
        rs.closeRecordStore();

        int[] drawn = pixels(new RecordStoreCache().getImage(SVG, 40, 40, 40, 40, (byte) 0, false));
        RecordStoreCache.close();
        assertNotEquals(drawn[0], drawn[drawn.length - 1]);
        assertArrayEquals(new String[] { SVG + "40x40(0)", "0", "2", "" }, index()[1]);
        assertArrayEquals(drawn, pixels(new RecordStoreCache().getImage(SVG, 40, 40, 40, 40, (byte) 0, false)));
        RecordStoreCache.close();
    }
}
