package inscripcion;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.nio.file.Files;
import java.nio.file.Paths;

import org.junit.Test;

/**
 * Edits the offer through the Inicio dialog and checks that Accept saves it, reloads the subjects
 * and regenerates the combinations.
 */
public class InicioTest extends Prueba {

	@Test
	public void editarLaOfertaLaGuardaYRegeneraLasCombinaciones() throws Exception {
		datosDelRepositorio();
		F1 f = arrancar();

		Inicio d = new Inicio();
		// The editor shows the readable format: a '>' line with name,code,credits, then a '>' line
		// per course with tab-separated fields.
		assertTrue(d.texto.getText().startsWith(">Analisis Matematico II,6103,8\n>1\t40\tPerez\tIngenieria\t"));
		d.texto.append(materia("Ingles,9999,2", curso("1", "10", "TP sabado 07:00 08:00")));
		d.aceptar();
		assertEquals(6, Main.materias.cantidad());
		assertEquals("Resultado: 1 de " + Engine.cantResults, etiqueta(f));
		assertTrue(Engine.cantResults > 238);
		assertTrue(mensajes.isEmpty());
		// The saved file is passed through digest, so the new subject's name does not appear in
		// its bytes.
		assertFalse(new String(Files.readAllBytes(Paths.get("Horarios.inp"))).contains("Ingles"));

		d = new Inicio();
		assertTrue(d.texto.getText().endsWith(">Ingles,9999,2\n>1\t10\tDocente 1\tIngenieria\tTP sabado 07:00 08:00\n"));
		d.texto.setText(d.texto.getText().replace("sabado 07:00", "lunez 07:00"));
		// A misspelled day drops Ingles again, leaving five subjects, 238 results and one notice.
		d.aceptar();
		assertEquals(5, Main.materias.cantidad());
		assertEquals("Resultado: 1 de 238", etiqueta(f));
		assertEquals(1, mensajes.size());
		assertTrue(mensajes.get(0).contains("Día de la semana no reconocido\nDatos: lunez 07:00 08:00"
				+ "\nNo se cargó este horario del curso 1 de la materia Ingles (9999)"));
	}
}
