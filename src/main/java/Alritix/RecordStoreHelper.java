package Alritix;

import javax.microedition.rms.RecordEnumeration;
import javax.microedition.rms.RecordStore;

/**
 * One-string records kept in small record stores, e.g. the first-start marker.
 */
public final class RecordStoreHelper {

    /**
     * Returns the first record as a String, or null when the store is missing or empty. The store
     * is opened without creating it, so a missing store stays missing.
     */
    public static String readFirstRecord(String storeName) {
        RecordStore store = null;
        try {
            store = RecordStore.openRecordStore(storeName, false);
            RecordEnumeration records = store.enumerateRecords(null, null, false);
            if (records.hasNextElement()) {
                return new String(records.nextRecord());
            }
        } catch (Exception ex) {
            // a missing store is the normal case on a first start
        } finally {
            close(store);
        }
        return null;
    }

    /**
     * Creates the store if needed and adds the value as a record.
     */
    public static void writeRecord(String storeName, String value) {
        RecordStore store = null;
        try {
            store = RecordStore.openRecordStore(storeName, true);
            byte[] data = value.getBytes();
            store.addRecord(data, 0, data.length);
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            close(store);
        }
    }

    private static void close(RecordStore store) {
        if (store != null) {
            try {
                store.closeRecordStore();
            } catch (Exception ex) {
            }
        }
    }
}
