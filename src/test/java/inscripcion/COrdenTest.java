package inscripcion;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/**
 * Checks COrden sorting, both through the orden dialog and directly, by recomputing each result's
 * keys and comparing neighbours.
 */
public class COrdenTest extends Prueba {

	/** Días, horas y horas ociosas del resultado i, como los calcula Ordenar */
	static double[] claves(int i) {
		// One int per day for six days; each course's half-hour masks are ORed in, so a shared
		// half hour counts once.
		int[] hor = new int[6];
		for (String par : Engine.dat.getItem(i).split("-")) {
			String[] p = par.split(",");
			Curso c = Main.materias.getMateria(Integer.parseInt(p[0])).getCurso(Integer.parseInt(p[1]));
			for (int d = 0; d < 6; d++)
				hor[d] |= c.sched[d];
		}
		return new double[] {Main.eng.cantDias(hor), Main.eng.cantHoras(hor), Main.eng.cuentaOciosas(hor)};
	}

	@Test
	public void ordenarDesdeElDialogoYRecordarLasOpciones() throws Exception {
		datosDelRepositorio();
		F1 f = arrancar();
		Engine.dat.setCheckmark(0, true);

		orden d = new orden();
		assertTrue(d.activo[0].isSelected());
		assertFalse(d.activo[1].isSelected());
		d.criterio[0].setSelectedItem("Cantidad de horas ociosas");
		d.activo[1].setSelected(true);
		d.criterio[1].setSelectedItem("Cantidad de días de cursada");
		d.sentido[1].setSelectedItem("Descendente");
		d.aceptar();

		assertEquals("Resultado: 1 de 238", etiqueta(f));
		assertFalse(Engine.dat.isMarked(0));
		double[] prev = claves(0);
		for (int i = 1; i < Engine.cantResults; i++) {
			double[] c = claves(i);
			// Idle hours ascend first, and equal idle hours fall back to days descending, the
			// second active criterion.
			assertTrue(i + "", prev[2] < c[2] || prev[2] == c[2] && prev[0] >= c[0]);
			prev = c;
		}
		// The first result is strictly below the last, so the order is not trivially flat.
		assertTrue(claves(0)[2] < claves(237)[2]);

		// A new dialog shows the earlier choices because orden.ord is static.
		d = new orden();
		assertEquals("Cantidad de horas ociosas", d.criterio[0].getSelectedItem());
		assertTrue(d.activo[1].isSelected());
		assertEquals("Descendente", d.sentido[1].getSelectedItem());
		assertFalse(d.activo[2].isSelected());
	}

	@Test
	public void subOrdenaLosIgualesEInvierteLosDescendentes() throws Exception {
		datosDelRepositorio();
		arrancar();
		COrden o = new COrden();
		// One column per criterion, with rows for active, criterion and direction; the inactive
		// middle column is skipped, so ties on hours fall to days ascending.
		o.setOrderOptions(new Object[][] {
				{"true", "false", "true"},
				{"Cantidad de horas de cursada", "Cantidad de horas ociosas", "Cantidad de días de cursada"},
				{"Descendente", "Ascendente", "Ascendente"}});
		o.Ordenar();

		double[] prev = claves(0);
		for (int i = 1; i < Engine.cantResults; i++) {
			double[] c = claves(i);
			assertTrue(i + "", prev[1] > c[1] || prev[1] == c[1] && prev[0] <= c[0]);
			prev = c;
		}
	}
}
