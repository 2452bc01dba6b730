package inscripcion;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;

import org.junit.Test;

/**
 * Starts the whole program on repository data, and checks what happens when Disponibilidad.dat or
 * Horarios.inp is missing or Inscrip.dat cannot be written.
 */
public class MainTest extends Prueba {

	@Test
	public void arrancaConLosDatosDelRepositorio() throws Exception {
		datosDelRepositorio();
		// Deleted so the assertions show the first Filtrar recreating both files.
		new File("Inscrip.dat").delete();
		new File("Marks.dat").delete();
		F1 f = arrancar();

		assertTrue(visible);
		assertEquals("Inscripción", f.getTitle());
		assertEquals(5, Main.materias.cantidad());
		assertEquals("Resultado: 1 de 238", etiqueta(f));
		// Marks.dat holds one byte per result, and Inscrip.dat averages more than 4 bytes per
		// result.
		assertEquals(238, new File("Marks.dat").length());
		assertTrue(new File("Inscrip.dat").length() > 238 * 4);
		assertTrue(texto(f).startsWith("Analisis Matematico II: Perez (curso 1)"));
		assertTrue(texto(f).endsWith("Cantidad de materias: 3\nCantidad de horas de cursada: 16.0"));
		assertTrue(mensajes.isEmpty());
		assertTrue(Main.ready);
	}

	@Test
	public void arrancaSinDisponibilidadNiHorarios() throws Exception {
		datosDelRepositorio();
		new File("Disponibilidad.dat").delete();
		F1 f = arrancar();

		assertEquals(1, mensajes.size());
		assertTrue(mensajes.get(0).startsWith("Disponibilidad.dat"));
		// Without the availability file the program still starts, with every day at 0 and the same
		// 238 results.
		assertArrayEquals(new int[6], Main.filt.getDisponibility());
		assertEquals("Resultado: 1 de 238", etiqueta(f));

		new File("Horarios.inp").delete();
		f = arrancar();

		assertEquals(2, mensajes.size());
		assertTrue(mensajes.get(0).startsWith("Horarios.inp"));
		assertEquals(0, Main.materias.cantidad());
		assertEquals("Sin resultados", etiqueta(f));
	}

	@Test
	public void arrancaYFiltraSinPoderCrearInscripDat() throws Exception {
		datosDelRepositorio();
		File ins = new File("Inscrip.dat");
		ins.delete();
		// A directory named Inscrip.dat keeps the file from being created.
		ins.mkdir();
		try {
			F1 f = arrancar();
			assertEquals(2, mensajes.size());
			assertTrue(mensajes.get(0).startsWith("Inscrip.dat"));
			assertEquals("Sin resultados", etiqueta(f));

			Main.filt.Filtrar();
			// A later Filtrar reports that no combination passed and sets the count to 0.
			assertEquals("Ninguna combinación superó el filtro", mensajes.get(4));
			assertEquals(0, Engine.cantResults);
		} finally {
			// Removes the directory so later tests can create the file.
			ins.delete();
		}
	}
}
