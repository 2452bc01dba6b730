/*
 * Checks CDataManager against real files: getItem returns the right combination from a
 * slash-separated Inscrip.dat in any call order, and per-result marks reach Marks.dat as one
 * character each.
 */
package inscripcion;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.FileWriter;
import java.nio.file.Files;
import java.nio.file.Paths;

import org.junit.Test;

public class CDataManagerTest extends Prueba {

	@Test
	public void getItemAvanzaYRetrocede() throws Exception {
		FileWriter w = new FileWriter("Inscrip.dat");
		w.write("0,0/1,1-2,0/3,2/");
		w.close();
		CDataManager d = new CDataManager();
		d.Open();

		// Indexes jump forwards, backwards and repeat, so a read must not depend on the previous
		// call.
		assertEquals("1,1-2,0", d.getItem(1));
		assertEquals("3,2", d.getItem(2));
		assertEquals("0,0", d.getItem(0));
		assertEquals("3,2", d.getItem(2));
		assertEquals("1,1-2,0", d.getItem(1));
		assertEquals("1,1-2,0", d.getItem(1));
		assertEquals("0,0", d.getItem(0));
		assertEquals("1,1-2,0", d.getItem(1));
	}

	@Test
	public void lasMarcasSeGuardanPorResultado() throws Exception {
		Files.deleteIfExists(Paths.get("Marks.dat"));
		// Three results give a three-character Marks.dat; deleting the old file first keeps
		// earlier runs out.
		Engine.cantResults = 3;
		CDataManager d = new CDataManager();
		d.createCheckmarksFile();
		new FileWriter("Inscrip.dat").close();
		d.Open();

		d.setCheckmark(1, true);
		d.setCheckmark(2, true);
		d.setCheckmark(2, false);

		assertFalse(d.isMarked(0));
		assertTrue(d.isMarked(1));
		assertFalse(d.isMarked(2));
		d.Close();
		// Only result 1 stays marked after 2 is set and then cleared, so Close leaves 0, 1, 0.
		assertEquals("010", new String(Files.readAllBytes(Paths.get("Marks.dat"))));
	}
}
