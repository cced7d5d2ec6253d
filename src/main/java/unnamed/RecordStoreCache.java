/*
 * Persists rendered images in the MIDP record store system so that later runs can rebuild them
 * without rendering again. The cache key is the file name followed by the requested width and
 * height. Each image is serialized as an 8 byte size header plus ARGB bytes and split into chunks
 * whose index entries, keyed by the cache key plus "(n)", name the store holding the next chunk.
 * The constructor loads all index entries into memory and picks the data store to write to;
 * getImage and cacheImage then read and write through static stores shared by every instance.
 */
package unnamed;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.Hashtable;

import javax.microedition.lcdui.Image;
import javax.microedition.rms.RecordEnumeration;
import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;
import javax.microedition.rms.RecordStoreFullException;
import javax.microedition.rms.RecordStoreNotFoundException;
import javax.microedition.rms.RecordStoreNotOpenException;

/**
 * Caches decoded images in the record store system. Pixel data goes into data stores named by
 * numbers from "0" to "99", and the index records describing each chunk go into stores named from
 * "100" upward.
 */
public final class RecordStoreCache
{

	/**
	 * Number of the data store open for writing, kept between 0 and 99.
	 */
	private int currentStoreId = 0;

	/**
	 * Static, so every instance shares the same open index and data stores; the constructor
	 * replaces both.
	 */
	private static RecordStore indexStore;
	private static RecordStore dataStore;

	// Maps "<name>(<chunk>)" to { store name, record id, store of the next chunk or "" }
	private static Hashtable entries;

	public RecordStoreCache()
	{
		// The table is reset before loading, so a second construction rebuilds it from storage.
		entries = new Hashtable();
		indexStore = loadIndex();

		String[] stores = RecordStore.listRecordStores();
		currentStoreId = 0;
		// With no stores listed, writing starts in store "0".
		if (stores != null && stores.length > 0)
		{
			boolean isNew = false;
			do
			{
				// Counts up while the next number exists. With stores "0", "1" and "2" present
				// this stops at 2, so writing resumes in the highest consecutive store. It stops at
				// 99 at the latest, because the index stores start at "100".
				String nameSearch = String.valueOf(currentStoreId + 1);
				for (int i = 0; i < stores.length; i++)
				{
					if (stores[i].equalsIgnoreCase(nameSearch))
					{
						currentStoreId++;
						break;
					}
					else if (i == stores.length - 1)
					{
						isNew = true;
					}
				}
			}
			while (!isNew && currentStoreId < 99);
		}

		try
		{
			// Opens the chosen data store, creating it if needed; on failure dataStore keeps its
			// previous value, possibly null.
			dataStore = RecordStore.openRecordStore(String.valueOf(currentStoreId), true);
		}
		catch (RecordStoreFullException e)
		{
			e.printStackTrace();
		}
		catch (RecordStoreNotFoundException e)
		{
			e.printStackTrace();
		}
		catch (RecordStoreException e)
		{
			e.printStackTrace();
		}
	}

	/**
	 * Closes both shared stores but keeps the references.
	 */
	public static void close()
	{
		try
		{
			if (indexStore != null)
			{
				indexStore.closeRecordStore();
			}
			if (dataStore != null)
			{
				dataStore.closeRecordStore();
			}
		}
		catch (RecordStoreException e)
		{
			e.printStackTrace();
		}
	}

	/**
	 * Reads every index store from "100" upward into entries and returns the last one opened,
	 * which becomes the store that new index records are appended to.
	 */
	private static RecordStore loadIndex()
	{
		String key = "";
		String storeName = "";
		int recordId = 0;
		String nextStoreName = "";

		boolean lastIndexStore = true;

		RecordStore tempStore = null;

		RecordEnumeration en = null;

		String[] stores = RecordStore.listRecordStores();

		try
		{
			// Created if absent, so a fresh install gets an empty "100", and the loop is skipped
			// when nothing was listed beforehand.
			tempStore = RecordStore.openRecordStore("100", true);

			if (stores != null && stores.length != 0)
			{
				do
				{
					en = null;
					try
					{
						en = tempStore.enumerateRecords(null, null, false);
					}
					catch (RecordStoreNotOpenException e)
					{
						e.printStackTrace();
					}

					DataInputStream is = null;
					while (en.hasNextElement())
					{
						is = new DataInputStream(new ByteArrayInputStream(en.nextRecord()));

						try
						{
							// Field order matches writeIndexEntry: key, data store name, record
							// id, then the next chunk's store name.
							key = is.readUTF();
							storeName = is.readUTF();
							recordId = is.readInt();
							nextStoreName = is.readUTF();
						}
						catch (IOException e)
						{
							e.printStackTrace();
							// Skips the record rather than storing the previous record's values.
							continue;
						}

						is.close();
						// A key seen again in a later record replaces the earlier value in the
						// table.
						entries.put(key, new Object[] { storeName, new Integer(recordId), nextStoreName });
					}
					en.destroy();

					if (is != null)
					{
						is.close();
					}

					// Index stores are numbered consecutively from "100"
					String nextIndexName = String.valueOf(Integer.parseInt(tempStore.getName()) + 1);

					// Moves to the next index store only when its name was listed; the first gap
					// ends the scan, so stores after a missing number are never read.
					for (int iLoop = 0; iLoop < stores.length; iLoop++)
					{
						if (stores[iLoop].equalsIgnoreCase(nextIndexName))
						{
							tempStore.closeRecordStore();
							tempStore = null;
							tempStore = RecordStore.openRecordStore(nextIndexName, false);

							lastIndexStore = false;
							break;
						}
						else if (iLoop == stores.length - 1)
						{
							lastIndexStore = true;
						}
					}
				}
				while (!lastIndexStore);
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		// May return null when opening "100" fails; the exception is only printed.
		return tempStore;
	}

	/**
	 * Renders or loads the image and stores it under its cache key without returning it; it writes
	 * even when an entry for that key already exists.
	 */
	public final void cacheImage(String fileName,
			int bboxWidth, int bboxHeight, int imageWidth, int imageHeight, byte type, boolean transparent)
	{

		Image img = null;

		// Load methods: 2 capped, 3 and 4 stretched, anything else rendered from SVG
		if (type == 2)
		{
			img = ImageTools.loadCappedImage(fileName, imageWidth, imageHeight, transparent);
		}
		else if (type == 3)
		{
			img = ImageTools.loadStretchedImage(fileName, imageWidth, imageHeight, transparent);
		}
		else if (type == 4)
		{
			img = ImageTools.loadStretchedImage(fileName, imageWidth, imageHeight, transparent);
		}
		else
		{
			SvgRenderer svgEngine = new SvgRenderer();
			img = svgEngine.renderSvg(fileName, bboxWidth, bboxHeight, imageWidth, imageHeight, type, transparent);
		}

		// The key ignores bounding box, load type and transparency: "/svg/a.svg" at 120x40 becomes
		// "/svg/a.svg120x40" however it was produced.
		img = writeImageRecords(fileName + imageWidth + "x" + imageHeight, img);
	}

	/**
	 * Serializes img into data store records and writes one index entry per chunk; returns img
	 * unchanged, also when writing fails part way.
	 */
	private Image writeImageRecords(String nameBase, Image img)
	{
		int imageWidth = img.getWidth();
		int imageHeight = img.getHeight();

		// Header: width and height as big-endian ints, followed by the ARGB pixels
		byte[] bytes = new byte[imageWidth * imageHeight * 4 + 8];

		bytes[0] = (byte) (imageWidth >>> 24);
		bytes[1] = (byte) (imageWidth >>> 16);
		bytes[2] = (byte) (imageWidth >>> 8);
		bytes[3] = (byte) imageWidth;

		bytes[4] = (byte) (imageHeight >>> 24);
		bytes[5] = (byte) (imageHeight >>> 16);
		bytes[6] = (byte) (imageHeight >>> 8);
		bytes[7] = (byte) imageHeight;

		int[] imageRGBData = new int[imageWidth];

		// Starting at int slot 2 places the first pixel at byte 8, right after the header; each
		// pixel takes four bytes, alpha first.
		int index = 2;
		for (int rows = 0; rows < imageHeight; rows++)
		{
			img.getRGB(imageRGBData, 0, imageWidth,
					0, rows, imageWidth, 1);

			for (int columns = 0; columns < imageRGBData.length; columns++)
			{
				bytes[(index << 2)] = (byte) (imageRGBData[columns] >>> 24);
				bytes[(index << 2) + 1] = (byte) (imageRGBData[columns] >>> 16);
				bytes[(index << 2) + 2] = (byte) (imageRGBData[columns] >>> 8);
				bytes[(index << 2) + 3] = (byte) imageRGBData[columns];
				index++;
			}
		}

		System.gc();

		int startIndex = 0;
		String nextStoreName = "";

		int splitRecord = 0;
		int lengthLeft = bytes.length;

		try
		{
			// 32 bytes of each store are kept free as a margin when measuring room.
			int spaceLeft = dataStore.getSizeAvailable() - 32;

			// Skips full stores before the first chunk, closing each one and creating the next
			// numbered store.
			while (spaceLeft <= 0)
			{
				// Data stores end at "99", below the index stores.
				if (currentStoreId == 99)
				{
					throw new RecordStoreFullException();
				}

				dataStore.closeRecordStore();
				dataStore = null;
				currentStoreId++;

				dataStore = RecordStore.openRecordStore(String.valueOf(currentStoreId), true);
				spaceLeft = dataStore.getSizeAvailable() - 32;
			}

			// Split the data into records of at most 32768 bytes, moving to the next store when one is full
			do
			{
				// Each chunk is capped by the bytes left, 32768 and the room in the store: a
				// 100x100 image is 40008 bytes, so with ample room it becomes chunk 0 of 32768
				// bytes and chunk 1 of 7240.
				int segmentLen = Math.min(Math.min(lengthLeft, 32768), spaceLeft);

				int recordID = dataStore
						.addRecord(bytes, startIndex, segmentLen);
				lengthLeft = lengthLeft - segmentLen;
				// The last chunk's entry has an empty next store name, which ends the chain when
				// reading.
				if (lengthLeft == 0)
				{
					writeIndexEntry(nameBase + "(" + splitRecord + ")", dataStore.getName(), recordID, "");
					entries.put(nameBase + "(" + splitRecord + ")", new Object[] { dataStore.getName(),
								new Integer(recordID), "" });
					break;
				}
				else
				{
					startIndex = startIndex + segmentLen;
					spaceLeft = dataStore.getSizeAvailable() - 32;

					// When the store has filled up, this chunk's entry names the next numbered
					// store, which is opened for the following chunk.
					if (spaceLeft <= 0)
					{
						if (currentStoreId == 99)
						{
							throw new RecordStoreFullException();
						}
						currentStoreId++;
						nextStoreName = String.valueOf(currentStoreId);
						writeIndexEntry(nameBase + "(" + splitRecord + ")", dataStore.getName(), recordID, nextStoreName);
						entries.put(nameBase + "(" + splitRecord + ")", new Object[] { dataStore.getName(),
									new Integer(recordID), nextStoreName });
						dataStore.closeRecordStore();
						dataStore = RecordStore.openRecordStore(nextStoreName, true);
						spaceLeft = dataStore.getSizeAvailable() - 32;
					}
					else
					{
						// Otherwise the following chunk goes into the same store, and the entry
						// names that store.
						writeIndexEntry(nameBase + "(" + splitRecord + ")", dataStore.getName(), recordID,
								dataStore.getName());
						entries.put(nameBase + "(" + splitRecord + ")", new Object[] { dataStore.getName(),
									new Integer(recordID), dataStore.getName() });
					}
				}
				splitRecord++;
			}
			while (lengthLeft > 0);
		}
		catch (RecordStoreFullException exception)
		{
			exception.printStackTrace();
		}
		catch (RecordStoreNotFoundException exception)
		{
			exception.printStackTrace();
		}
		catch (RecordStoreException ex)
		{
			ex.printStackTrace();
		}

		System.gc();

		return img;
	}

	/**
	 * Appends one index record for a chunk and returns whether that succeeded; the in-memory table
	 * is updated separately by the caller.
	 */
	private static boolean writeIndexEntry(String entryName, String storeName, int recordId, String nextStoreName)
	{
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		DataOutputStream os = new DataOutputStream(baos);

		try
		{
			os.writeUTF(entryName);
			os.writeUTF(storeName);
			os.writeInt(recordId);
			os.writeUTF(nextStoreName);
		}
		catch (IOException e)
		{
			System.out.println("putToRMS error1");
			e.printStackTrace();
			return false;
		}
		byte[] data = baos.toByteArray();
		try
		{
			os.close();
			baos.close();
		}
		catch (IOException e)
		{
			System.out.println("putToRMS error2");
			e.printStackTrace();
		}

		try
		{
			// Moves to the next numbered index store, creating it, while the record would not fit
			// within the 32 byte margin; loadIndex follows the same numbering when reading back.
			while (data.length > indexStore.getSizeAvailable() - 32)
			{
				int id = Integer.parseInt(indexStore.getName()) + 1;
				indexStore.closeRecordStore();

				indexStore = RecordStore.openRecordStore(String.valueOf(id), true);
			}

			indexStore.addRecord(data, 0, data.length);
		}
		catch (RecordStoreException exception)
		{
			System.out.println("putToRMS error3");
			exception.printStackTrace();
			return false;
		}

		System.gc();

		return true;
	}

	/**
	 * Returns the cached image when its chunks are found; otherwise produces it with the same load
	 * rules as cacheImage and stores it before returning.
	 */
	public final Image getImage(String fileName, int bboxWidth, int bboxHeight, int imageWidth, int imageHeight, byte type, boolean transparent)
	{
		Image img = null;

		img = readImageRecords(fileName + imageWidth + "x" + imageHeight, transparent);

		if (img == null)
		{
			if (type == 2)
			{
				img = ImageTools.loadCappedImage(fileName, imageWidth, imageHeight, transparent);
			}
			else if (type == 3)
			{
				img = ImageTools.loadStretchedImage(fileName, imageWidth, imageHeight, transparent);
			}
			else if (type == 4)
			{
				img = ImageTools.loadStretchedImage(fileName, imageWidth, imageHeight, transparent);
			}
			else
			{
				SvgRenderer svgEngine = new SvgRenderer();
				img = svgEngine.renderSvg(fileName, bboxWidth, bboxHeight, imageWidth, imageHeight, type, transparent);
			}

			img = writeImageRecords(fileName + imageWidth + "x" + imageHeight, img);
		}

		return img;
	}

	/**
	 * Rebuilds an image from its chunks. Returns null when no "(0)" entry exists or the chain of
	 * entries breaks off.
	 */
	private static Image readImageRecords(String nameBase, boolean transparency)
	{
		int recordSplit = 0;

		Image img = null;

		int imgWidth = 0;
		int imgHeight = 0;
		boolean moreChunks = false;

		// Only chunk 0 is looked up here; later chunks are found by counting up the "(n)" suffix
		// while the next store name is non-empty.
		Object[] readObject = (Object[]) entries.get(nameBase + "(" + recordSplit + ")");

		if (readObject != null)
		{

			String storeName = (String) readObject[0];
			int recordID = Integer.parseInt(readObject[1].toString());
			String nextStoreName = (String) readObject[2];

			try
			{
				// Switches the shared data store to the chunk's store, which also changes where
				// later writes go.
				if (!dataStore.getName().equals(storeName))
				{
					dataStore.closeRecordStore();
					dataStore = RecordStore.openRecordStore(storeName, false);
				}
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}

			byte[] bytes = null;
			try
			{
				// The first record is read here just for the header: width and height, big-endian,
				// rebuilt from bytes 0 to 3 and 4 to 7.
				bytes = dataStore.getRecord(recordID);

				imgWidth = 0;
				imgWidth += (bytes[0] & 0xFF) << 24;
				imgWidth += (bytes[1] & 0xFF) << 16;
				imgWidth += (bytes[2] & 0xFF) << 8;
				imgWidth += (bytes[3] & 0xFF);

				imgHeight = 0;
				imgHeight += (bytes[4] & 0xFF) << 24;
				imgHeight += (bytes[5] & 0xFF) << 16;
				imgHeight += (bytes[6] & 0xFF) << 8;
				imgHeight += (bytes[7] & 0xFF);
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}

			// Header bytes are excluded, so a 100x100 image needs 40000 bytes here.
			byte[] fullArray = new byte[imgWidth * imgHeight * 4];

			// Only the first chunk carries the 8 byte header
			int startIndex = 8;
			int i = 0;
			do
			{
				try
				{
					bytes = dataStore.getRecord(recordID);
					// Chunks are appended in order; i keeps counting across chunks, while
					// startIndex restarts at 0 for each later chunk.
					while (startIndex < bytes.length)
					{
						fullArray[i] = bytes[startIndex];

						startIndex++;
						i++;
					}
					if (nextStoreName.length() > 0)
					{
						recordSplit++;
						moreChunks = true;
						startIndex = 0;
						Object[] nextObject = (Object[]) entries.get(nameBase + "(" + recordSplit + ")");
						// A write that failed after an earlier chunk leaves no entry here: a miss.
						if (nextObject == null)
						{
							return null;
						}
						storeName = (String) nextObject[0];
						recordID = Integer.parseInt(nextObject[1].toString());
						nextStoreName = (String) nextObject[2];

						if (!nextStoreName.equalsIgnoreCase(dataStore.getName()))
						{
							dataStore.closeRecordStore();
							dataStore = RecordStore.openRecordStore(storeName, true);
						}
					}
					else
					{
						moreChunks = false;
					}
				}
				catch (RecordStoreException e)
				{
					e.printStackTrace();
				}
			}
			while (moreChunks);

			System.gc();

			int imageDataArray[] = new int[imgWidth * imgHeight];

			// Each group of four bytes becomes one ARGB int, most significant byte first,
			// reversing writeImageRecords.
			for (int x = 0; x < imageDataArray.length; x++)
			{
				imageDataArray[x] = 0;
				imageDataArray[x] += (fullArray[(x << 2)] & 0xFF) << 24;
				imageDataArray[x] += (fullArray[(x << 2) + 1] & 0xFF) << 16;
				imageDataArray[x] += (fullArray[(x << 2) + 2] & 0xFF) << 8;
				imageDataArray[x] += (fullArray[(x << 2) + 3] & 0xFF);
			}
			System.gc();

			// The transparency flag decides whether createRGBImage honours the alpha bytes.
			if (transparency)
			{
				img = Image.createRGBImage(imageDataArray, imgWidth, imgHeight, true);
			}
			else
			{
				img = Image.createRGBImage(imageDataArray, imgWidth, imgHeight, false);
			}
		}

		return img;
	}

}
