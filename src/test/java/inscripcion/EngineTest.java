package inscripcion;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.FileWriter;

import org.junit.Test;

/**
 * Checks how Engine loads Horarios.inp into Main.materias and the totals that getFullInfo reports.
 * In a course's sched, with one int per day from Monday to Saturday, bit k is the half hour
 * starting at 07:00 plus k times 30 minutes, so 08:00 to 10:00 sets bits 2 to 5, which is 60.
 */
public class EngineTest extends Prueba {

	@Test
	public void cargaLaOfertaYSumaElCursoTAlosDemas() throws Exception {
		// The course with id T is not kept as a course: its hours go into every other course of
		// the subject, wherever it appears in the list.
		CNotify notif = cargar(
				materia("Primero T,1,4",
						curso("T", "0", "TO lunes 08:00 10:00"),
						curso("1", "5", "TP martes 08:00 10:00"),
						curso("2", "5", "TP jueves 08:00 09:00", "TP viernes 08:00 09:00"))
				+ materia("Medio T,2,",
						curso("1", "5", "TP martes 12:00 14:00"),
						curso("T", "0", "TO lunes 12:00 14:00"),
						curso("2", "5", "TP jueves 12:00 14:00"))
				+ materia("Ultimo T,3,6",
						curso("1", "5", "TP martes 16:00 17:00", "TP jueves 16:00 17:00"),
						curso("2", "5", "TP viernes 16:00 18:00"),
						curso("T", "0", "TO sabado 07:00 08:00")));

		assertFalse(notif.msg, notif.flag);
		assertEquals(3, Main.materias.cantidad());
		Materia m = Main.materias.getMateria(1);
		assertEquals("Medio T", m.nombre);
		assertEquals("2", m.codigo);
		// A blank credits field loads as 0.
		assertEquals(0, m.cantCreditos);
		assertEquals(2, m.cantCursos());
		assertEquals("2", m.getCurso(1).id);
		assertArrayEquals(new String[] {"5", "Docente 2", "Ingenieria",
				"TP jueves 12:00 14:00\nTO lunes 12:00 14:00"}, m.getCurso(1).info);
		assertArrayEquals(new int[] {60, 60, 0, 0, 0, 0}, Main.materias.getMateria(0).getCurso(0).sched);
		// Course 2 adds Thursday and Friday 08:00 to 09:00, bits 2 and 3, which is 12, to the T
		// course's Monday 60.
		assertArrayEquals(new int[] {60, 0, 0, 12, 12, 0}, Main.materias.getMateria(0).getCurso(1).sched);
		// 12:00 to 14:00 is bits 10 to 13, which is 0x3C00.
		assertArrayEquals(new int[] {0x3C00, 0x3C00, 0, 0, 0, 0}, m.getCurso(0).sched);
		assertArrayEquals(new int[] {0x3C00, 0, 0, 0x3C00, 0, 0}, m.getCurso(1).sched);
		assertArrayEquals(new int[] {0, 0xC0000, 0, 0xC0000, 0, 3}, Main.materias.getMateria(2).getCurso(0).sched);
		// The Saturday T hour, 07:00 to 08:00, is bits 0 and 1, which is 3; Friday 16:00 to 18:00
		// is bits 18 to 21.
		assertArrayEquals(new int[] {0, 0, 0, 0, 0x3C0000, 3}, Main.materias.getMateria(2).getCurso(1).sched);
	}

	@Test
	public void avisaSuperposicionYHorasDesigualesAlArrancar() throws Exception {
		arrancar(materia("Desigual,1,4",
						curso("1", "5", "TP martes 16:00 18:00"),
						curso("2", "5", "TP jueves 16:00 19:00"))
				+ materia("Superpuesta,2,4",
						curso("1", "5", "TP martes 08:00 10:00", "TP martes 09:00 11:00")));

		// Both warnings arrive in one message, and neither drops its subject.
		assertEquals(1, mensajes.size());
		assertTrue(mensajes.get(0).contains(
				"No todos los cursos de la materia Desigual (1) tienen la misma cantidad de horas"));
		assertTrue(mensajes.get(0).contains("Superposición horaria en curso 1 de la materia Superpuesta (2)"));
		assertEquals(2, Main.materias.cantidad());
		// The second line, 09:00 to 11:00, overlaps the first and adds nothing: Tuesday stays 60,
		// which is only 08:00 to 10:00.
		assertArrayEquals(new int[] {0, 60, 0, 0, 0, 0}, Main.materias.getMateria(1).getCurso(0).sched);
	}

	@Test
	public void descartaLaMateriaConUnHorarioErroneo() throws Exception {
		CNotify notif = cargar(materia("Buena,1,4", curso("1", "5", "TP lunes 08:00 10:00"))
				+ materia("Dia,2,4", curso("1", "5", "TP lunez 08:00 10:00"))
				+ materia("Nulo,3,4", curso("1", "5", "TP lunes 10:00 10:00"))
				+ materia("Invertido,4,4", curso("1", "5", "TP lunes 10:00 08:00"))
				+ materia("Final,5,4", curso("1", "5", "TP lunes 12:00 14:00")));

		// An unknown day, an empty span and an end before the start each drop the whole subject,
		// leaving Buena and Final.
		assertEquals(2, Main.materias.cantidad());
		assertEquals("Final", Main.materias.getMateria(1).nombre);
		assertTrue(notif.msg.contains("Día de la semana no reconocido\nDatos: lunez 08:00 10:00"
				+ "\nNo se cargó este horario del curso 1 de la materia Dia (2)"));
		assertTrue(notif.msg.contains("tiempo nulo:\nDatos: lunes 10:00 10:00"));
		assertTrue(notif.msg.contains("tiempo nulo:\nDatos: lunes 10:00 08:00"));
	}

	@Test
	public void descartaLaMateriaConEncabezadoIncompletoYArrancaConLasDemas() throws Exception {
		// The header Dos,9 has no credits field; that subject is skipped with one error, and the
		// other three still give one combination.
		F1 f = arrancar(materia("A,1,4", curso("1", "5", "TP lunes 08:00 10:00"))
				+ materia("Dos,9", curso("1", "5", "TP martes 08:00 10:00"))
				+ materia("B,2,4", curso("1", "5", "TP miercoles 08:00 10:00"))
				+ materia("C,3,4", curso("1", "5", "TP jueves 08:00 10:00")));

		assertEquals("[Error en los datos]", mensajes.toString());
		assertEquals(3, Main.materias.cantidad());
		assertEquals("B", Main.materias.getMateria(1).nombre);
		assertEquals("Resultado: 1 de 1", etiqueta(f));
	}

	@Test
	public void leeLaUltimaMateriaSiElArchivoMide500Caracteres() throws Exception {
		String a = materia("A,1,4", curso("1", "5", "TP lunes 08:00 10:00"));
		String b = curso("1", "5", "TP martes 08:00 10:00");
		String plano = a + materia("B,2,4", b);
		// Pads B's name with x until the whole text is exactly 500 characters, the size of the
		// read buffer in Inicio.leer.
		plano = a + materia("B" + "x".repeat(500 - plano.length()) + ",2,4", b);
		assertEquals(500, plano.length());

		cargar(plano);

		assertEquals(2, Main.materias.cantidad());
		assertArrayEquals(new int[] {0, 60, 0, 0, 0, 0}, Main.materias.getMateria(1).getCurso(0).sched);
	}

	@Test
	public void getFullInfoSumaLosTotales() throws Exception {
		// C has no code and D has no credits.
		cargar(materia("A,1,4", curso("1", "5", "TP lunes 08:00 10:00"))
				+ materia("B,2,6", curso("1", "7", "TP lunes 09:30 11:00", "TP miercoles 14:00 15:00"))
				+ materia("C,,2", curso("1", "5", "TP lunes 12:00 13:00"))
				+ materia("D,4,", curso("1", "5", "TP martes 12:00 13:00")));
		FileWriter w = new FileWriter("Inscrip.dat");
		w.write("0,0-1,0-2,0/0,0-3,0/");
		w.close();
		Engine.cantResults = 2;
		Engine.dat = new CDataManager();
		Engine.dat.Open();

		String info = Main.eng.getFullInfo(0);
		assertTrue(info.contains("> B (2)\n\tCurso: Docente 1 (1)\n\tCantidad de vacantes: 7"
				+ "\n\tCantidad de créditos: 6\n\tMateria para la(s) carrera(s): Ingenieria"
				+ "\n\tHorarios: TP lunes 09:30 11:00\n\tTP miercoles 14:00 15:00\n"));
		assertTrue(info.contains("> C\n"));
		// Combination 0 covers Monday 08:00 to 11:00 and 12:00 to 13:00 plus Wednesday 14:00 to
		// 15:00. That is 5.0 hours over 2 days, the gap from 11:00 is 1.0 idle hour, B overlaps A
		// from 09:30 to 10:00 for 0.5, and credits add up to 4 + 6 + 2 = 12.
		assertTrue(info.endsWith("\nCantidad de materias: 3\nCantidad de horas de cursada: 5.0"
				+ "\nCantidad de días de cursada: 2\nHoras ociosas: 1.0\nHoras superpuestas: 0.5"
				+ "\nCantidad de créditos totales: 12"));
		info = Main.eng.getFullInfo(1);
		// Combination 1 includes D, whose credits are blank, and the total credits line is left
		// out.
		assertFalse(info.contains("créditos totales"));
		assertTrue(info.endsWith("Horas superpuestas: 0.0"));
	}
}
