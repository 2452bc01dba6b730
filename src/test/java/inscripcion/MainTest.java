package inscripcion;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;

import org.junit.Test;

public class MainTest extends Prueba {

	@Test
	public void arrancaConLosDatosDelRepositorio() throws Exception {
		datosDelRepositorio();
		new File("Inscrip.dat").delete();
		new File("Marks.dat").delete();
		F1 f = arrancar();

		assertTrue(visible);
		assertEquals("Inscripción", f.getTitle());
		assertEquals(5, Main.materias.cantidad());
		assertEquals("Resultado: 1 de 238", etiqueta(f));
		assertEquals(238, new File("Marks.dat").length());
		assertTrue(new File("Inscrip.dat").length() > 238 * 4);
		assertTrue(texto(f).startsWith("Analisis Matematico II: Perez (curso 1)"));
		assertTrue(texto(f).endsWith("Cantidad de materias: 3\nCantidad de horas de cursada: 16.0"));
		assertTrue(mensajes.isEmpty());
		assertTrue(Main.ready);
	}
}
