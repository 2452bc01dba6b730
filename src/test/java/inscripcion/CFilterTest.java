package inscripcion;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Before;
import org.junit.Test;

/**
 * Checks the four CFilter flags and the filter dialog. Combinations are written as subject,course
 * pairs joined by '-', indexing the three subjects loaded before each test.
 */
public class CFilterTest extends Prueba {

	@Test
	public void filtrarDesdeElDialogoRegeneraLasCombinaciones() throws Exception {
		datosDelRepositorio();
		F1 f = arrancar();
		// Repository data start with superposition and half-hour tolerance on, giving 238
		// combinations; allowing overlaps raises that to 264.
		assertEquals("Resultado: 1 de 238", etiqueta(f));

		filteropts d = new filteropts();
		assertTrue(d.superpos.isSelected() && d.mediahsup.isSelected());
		assertFalse(d.vacantes.isSelected() || d.disponib.isSelected());
		d.superpos.setSelected(false);
		d.aceptar();
		assertEquals("Resultado: 1 de 264", etiqueta(f));
		assertEquals(264, Engine.cantResults);

		d = new filteropts();
		assertFalse(d.superpos.isSelected());
		d.minMats.setValue(6);
		d.maxMats.setValue(8);
		d.aceptar();
		// The data have only five subjects, so six to eight per combination cannot be met: the
		// list empties with one notice.
		assertEquals("Sin resultados", etiqueta(f));
		assertEquals("[Ninguna combinación superó el filtro]", mensajes.toString());
		assertEquals(6, Main.filt.getMinMats());
		assertEquals(8, Main.filt.getMaxMats());
	}

	/**
	 * Materia 0: curso 0 jueves 19:00 a 22:30, curso 1 sin vacantes el lunes. Materia 1: curso 0
	 * comparte hora y media con el anterior, curso 1 media hora. Materia 2: un curso el sábado a
	 * las 8:00.
	 */
	@Before
	public void datos() throws Exception {
		cargar(materia("A,1,4",
						curso("1", "5", "TP jueves 19:00 22:30"),
						curso("2", "0", "TP lunes 08:00 09:00"))
				+ materia("B,2,4",
						curso("1", "5", "TP jueves 21:00 23:00"),
						curso("2", "5", "TP jueves 22:00 23:00"))
				+ materia("C,3,4", curso("1", "3", "TP sabado 08:00 10:00")));
	}

	@Test
	public void sinSuperposicionRechazaTodaHoraCompartida() {
		// A course 0 ends at 22:30 and B course 1 starts at 22:00, so they share half an hour,
		// which CSUPERPOS rejects even with CMEDIASUP set.
		Main.filt.setOpts(CFilter.CSUPERPOS | CFilter.CMEDIASUP);
		assertFalse(Main.filt.TestFilter("0,0-1,1"));
		assertTrue(Main.filt.TestFilter("0,1-1,0-2,0"));
	}

	@Test
	public void mediaHoraDeSuperposicionSePermiteAunDeNoche() {
		// With CMEDIASUP alone that half hour passes, but A course 0 with B course 0 shares 21:00
		// to 22:30, an hour and a half, and fails.
		Main.filt.setOpts(CFilter.CMEDIASUP);
		assertTrue(Main.filt.TestFilter("0,0-1,1-2,0"));
		assertFalse(Main.filt.TestFilter("0,0-1,0"));
		Main.filt.setOpts(0);
		assertTrue(Main.filt.TestFilter("0,0-1,0"));
	}

	@Test
	public void vacantesRechazaCursosSinVacantes() {
		// A course 1 has zero vacancies.
		Main.filt.setOpts(CFilter.CVACANTES);
		assertFalse(Main.filt.TestFilter("0,1-2,0"));
		assertTrue(Main.filt.TestFilter("0,0-2,0"));
	}

	@Test
	public void disponibilidadRechazaLasMediasHorasBloqueadas() throws Exception {
		// Bit k of a day is the half hour starting at 07:00 plus k times 30 minutes, so 1 << 3
		// blocks Saturday 08:30 to 09:00, inside C's only course.
		disponibilidad(0, 0, 0, 0, 0, 1 << 3);
		// Reloaded because ReadInputFile is what hands the availability to Main.filt.
		Main.materias = Main.eng.ReadInputFile(new CNotify());
		Main.filt.setOpts(CFilter.CDISPONIB);
		assertFalse(Main.filt.TestFilter("0,0-2,0"));
		assertTrue(Main.filt.TestFilter("0,0-1,0"));
		Main.filt.setOpts(0);
		assertTrue(Main.filt.TestFilter("0,0-2,0"));
	}
}
