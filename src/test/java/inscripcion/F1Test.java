package inscripcion;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;

import javax.swing.AbstractButton;
import javax.swing.JCheckBox;
import javax.swing.JOptionPane;
import javax.swing.JTable;

import org.junit.Test;

/**
 * Drives the main window F1 the way a user would, with buttons, keys, double clicks and menu
 * items, reaching its components by field name and checking the result label and text. Events are
 * built by hand and passed straight to each listener, so no component needs focus.
 */
public class F1Test extends Prueba {

	static void clicDoble(Component c, int x, int y) {
		// A MOUSE_CLICKED event with click count 2 at (x, y) and no modifiers.
		MouseEvent e = new MouseEvent(c, MouseEvent.MOUSE_CLICKED, 0, 0, x, y, 2, false);
		for (MouseListener l : c.getMouseListeners())
			l.mouseClicked(e);
	}

	static void tecla(Component c, int codigo) {
		// KEY_PRESSED carries only the key code; no character is attached.
		KeyEvent e = new KeyEvent(c, KeyEvent.KEY_PRESSED, 0, 0, codigo, KeyEvent.CHAR_UNDEFINED);
		for (KeyListener l : c.getKeyListeners())
			l.keyPressed(e);
	}

	static void ctrlClic(AbstractButton b) {
		// CTRL_MASK in the modifiers is what separates this from a plain doClick.
		for (ActionListener l : b.getActionListeners())
			l.actionPerformed(new ActionEvent(b, ActionEvent.ACTION_PERFORMED, "", ActionEvent.CTRL_MASK));
	}

	@Test
	public void navegarConBotonesTeclasYIrA() throws Exception {
		datosDelRepositorio();
		F1 f = arrancar();
		AbstractButton sig = (AbstractButton) campo(f, "jButton1");
		AbstractButton ant = (AbstractButton) campo(f, "jButton2");

		sig.doClick();
		assertEquals("Resultado: 2 de 238", etiqueta(f));
		tecla((Component) campo(f, "tabla"), KeyEvent.VK_RIGHT);
		assertEquals("Resultado: 3 de 238", etiqueta(f));
		tecla(ant, KeyEvent.VK_LEFT);
		assertEquals("Resultado: 2 de 238", etiqueta(f));
		// A Ctrl click followed by a plain click on Next lands on result 238; the same pair on
		// Previous lands on 1.
		ctrlClic(sig);
		sig.doClick();
		assertEquals("Resultado: 238 de 238", etiqueta(f));
		ant.doClick();
		assertEquals("Resultado: 237 de 238", etiqueta(f));
		ctrlClic(ant);
		ant.doClick();
		assertEquals("Resultado: 1 de 238", etiqueta(f));

		Component l = (Component) campo(f, "jLabel1");
		// Each string is the typed answer to the go-to prompt; only 7 lies within 1 to 238, and
		// the label ends at result 7.
		for (String s : new String[] {"7", "abc", "239", "0"}) {
			entrada = s;
			clicDoble(l, 1, 1);
		}
		assertEquals("Resultado: 7 de 238", etiqueta(f));
		// Result 7 is item 6; the text has one "(curso" entry per subject of that combination.
		assertEquals(Engine.dat.getItem(6).split("-").length, texto(f).split(" \\(curso ").length - 1);
		assertEquals(4, mensajes.size());
	}

	@Test
	public void todaLaInformacionConBotonYBarraALaPar() throws Exception {
		datosDelRepositorio();
		F1 f = arrancar();
		f.avanzar(false);
		AbstractButton boton = (AbstractButton) campo(f, "jButton5");

		// The toggle button and menu item 4 stay in step, and while they are on, the text is
		// getFullInfo of the shown result.
		boton.doClick();
		assertTrue(barra(f, 4).isSelected());
		assertEquals(Main.eng.getFullInfo(1), texto(f));
		barra(f, 4).doClick();
		assertFalse(boton.isSelected() || barra(f, 4).isSelected());
		assertTrue(texto(f).contains(" (curso 1)\n\nCantidad de materias: "));
	}

	@Test
	public void sumaLasMediasHorasBajoLaTabla() throws Exception {
		F1 f = arrancar(materia("A,1,4", curso("1", "5", "TP lunes 09:30 11:00", "TP jueves 08:00 09:00")));
		// The minimum is lowered to 1 so this one-subject combination is kept.
		Main.filt.setMinMats(1);
		Main.filt.Filtrar();

		assertEquals("Resultado: 1 de 1", etiqueta(f));
		// One subject with Monday 09:30 to 11:00 plus Thursday 08:00 to 09:00 gives 1.5 + 1 = 2.5
		// hours.
		assertTrue(texto(f).endsWith("Cantidad de horas de cursada: 2.5"));
	}

	@Test
	public void clicDobleEnUnaCeldaMuestraSuMateria() throws Exception {
		F1 f = arrancar(materia("A,1,4", curso("1", "5", "TP lunes 08:00 09:00"))
				+ materia("B,2,4", curso("1", "5", "TP lunes 08:30 09:30")));
		Main.filt.setOpts(0);
		Main.filt.setMinMats(2);
		Main.filt.Filtrar();
		JTable t = (JTable) campo(f, "tabla");

		// Row 0 is 07:00 and column 1 is Monday: row 2 (08:00) holds A and row 3 (08:30) holds
		// both, while the column 0 cell and row 5 (09:30) give nothing, hence two messages.
		for (int[] celda : new int[][] {{2, 1}, {3, 1}, {3, 0}, {5, 1}}) {
			t.setRowSelectionInterval(celda[0], celda[0]);
			Rectangle r = t.getCellRect(celda[0], celda[1], true);
			clicDoble(t, r.x + 1, r.y + 1);
		}
		assertEquals("[A, A <> B]", mensajes.toString());
	}

	@Test
	public void acercaDeConBotonYBarra() throws Exception {
		datosDelRepositorio();
		F1 f = arrancar();

		((AbstractButton) campo(f, "jButton3")).doClick();
		barra(f, 11).doClick();
		// Button 3 and menu item 11 both open the same About text.
		assertEquals(2, mensajes.size());
		for (String m : mensajes)
			assertEquals("Inscripción\nArma y ordena las combinaciones de cursos de varias materias.", m);
	}

	@Test
	public void marcarYMostrarSoloLosMarcados() throws Exception {
		datosDelRepositorio();
		F1 f = arrancar();
		JCheckBox marca = (JCheckBox) campo(f, "jCheckBox1");

		marca.setSelected(true);
		f.avanzar(false);
		f.avanzar(false);
		// Moving away stores the box into the current result's mark and loads the next result's
		// mark, which is unmarked here.
		assertFalse(marca.isSelected());
		marca.setSelected(true);
		f.retroceder(true);
		assertTrue(marca.isSelected());
		assertTrue(Engine.dat.isMarked(2));
		assertFalse(Engine.dat.isMarked(1));

		barra(f, 8).doClick();
		f.avanzar(false);
		assertEquals("Resultado: 3 de 238", etiqueta(f));
		f.avanzar(false);
		assertEquals("Resultado: 238 de 238", etiqueta(f));
		f.retroceder(false);
		assertEquals("Resultado: 3 de 238", etiqueta(f));
	}

	@Test
	public void exportarLosMarcadosOTodosPreguntandoAntes() throws Exception {
		datosDelRepositorio();
		F1 f = arrancar();
		File xls = new File("Inscrip.xls");
		((JCheckBox) campo(f, "jCheckBox1")).setSelected(true);
		barra(f, 8).doClick();

		// With only marked results shown, menu item 9 writes just that combination to Inscrip.xls
		// without asking. It has one row per half hour from 7:00, with days separated by tabs.
		barra(f, 9).doClick();
		String s = new String(Files.readAllBytes(xls.toPath()));
		assertEquals(1, s.split("Combinación ").length - 1);
		assertTrue(s.startsWith("Combinación 1\n7:00\t\t\t\t\t\t\tAnalisis Matematico II (Curso 1)\n"));
		assertTrue(s.contains("\n8:00\tAnalisis Matematico II\tFisica I\tFisica I\tAnalisis Matematico II"
				+ "\t\t\tAlgoritmos y Programacion I (Curso 1)\n"));
		assertTrue(s.endsWith("\n22:30\t\t\t\t\t\t\n23:00\n\n"));
		assertTrue(mensajes.isEmpty());

		barra(f, 8).doClick();
		xls.delete();
		// Unfiltered, exporting all 238 asks first: answering No writes no file, and Yes writes
		// every combination.
		respuesta = JOptionPane.NO_OPTION;
		barra(f, 9).doClick();
		assertFalse(xls.exists());
		respuesta = JOptionPane.YES_OPTION;
		barra(f, 9).doClick();
		assertEquals(238, new String(Files.readAllBytes(Paths.get("Inscrip.xls"))).split("Combinación ").length - 1);
		assertEquals(2, mensajes.size());
		assertTrue(mensajes.get(0).startsWith("Se va a exportar una gran cantidad de datos."));
	}
}
