package Futu;

import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;
import javax.microedition.rms.RecordStoreNotFoundException;

public final class RecordLog {

    /**
     * All labels except NONE are padded to seven characters so they line up.
     */
    static final String[] levels = { "DEBUG  ", "INFO   ", "WARNING",
            "ERROR  ", "EXPRESS", "NONE"};
    
    /**
     * Only makes sure the "MIDPLog" record store exists, creating it when missing; every
     * RecordStoreException is swallowed, so construction never fails.
     */
    public RecordLog(int level, boolean clear, boolean ownSection) {
        try {
            RecordStore.openRecordStore("MIDPLog", false).closeRecordStore();

        } catch (RecordStoreNotFoundException ex) {

            try {
                RecordStore.openRecordStore("MIDPLog", true).closeRecordStore();
            } catch (RecordStoreException ex1) {
            }

        } catch (RecordStoreException ex) {
        }
    }

}
