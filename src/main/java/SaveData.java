import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;

/**
 * One int per record of a record store; record ids 1..48 are the slots of GameView.highScores.
 * The store stays open while the game runs.
 */
public final class SaveData {
	private RecordStore store;

	/**
	 * Opens the store, creating it if needed. If that fails, isReady answers false.
	 */
	public SaveData(String name) {
		try {
			store = RecordStore.openRecordStore(name, true);
		} catch (RecordStoreException e) {
			e.printStackTrace();
		}
	}

	public boolean isReady() {
		return store != null;
	}

	public boolean hasRecords() {
		try {
			return store != null && store.getNumRecords() > 0;
		} catch (RecordStoreException e) {
			e.printStackTrace();
		}
		return false;
	}

	/**
	 * Returns 0 for a record that is missing or cannot be read.
	 */
	public int getRecord(int id) {
		try {
			return new DataInputStream(new ByteArrayInputStream(store.getRecord(id))).readInt();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return 0;
	}

	/**
	 * Appends a record, which takes the next record id.
	 */
	public void addRecord(int value) {
		try {
			byte[] data = toBytes(value);
			store.addRecord(data, 0, data.length);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void saveValue(int value, int id) {
		try {
			byte[] data = toBytes(value);
			store.setRecord(id, data, 0, data.length);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private static byte[] toBytes(int value) throws IOException {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		new DataOutputStream(bytes).writeInt(value);
		return bytes.toByteArray();
	}
}
