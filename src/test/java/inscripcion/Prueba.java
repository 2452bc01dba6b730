package inscripcion;

import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.DataOutputStream;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JTextArea;
import javax.swing.JToolBar;
import javax.swing.Timer;

/**
 * Ayudas de las pruebas: escriben los archivos de datos en el directorio de trabajo (el de
 * pruebas), arrancan el programa como Main.main y responden los diálogos de JOptionPane, que son
 * modales, guardando su mensaje.
 */
public abstract class Prueba {

	static List<String> mensajes = new ArrayList<String>();
	static String entrada = null;
	static int respuesta = JOptionPane.OK_OPTION;

	static {
		new Timer(50, new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				for (Window w : Window.getWindows()) {
					if (w.isShowing() && w instanceof JDialog
							&& ((JDialog) w).getContentPane().getComponent(0) instanceof JOptionPane) {
						JOptionPane p = (JOptionPane) ((JDialog) w).getContentPane().getComponent(0);
						mensajes.add(String.valueOf(p.getMessage()));
						if (entrada != null)
							p.setInputValue(entrada);
						p.setValue(respuesta);
					}
				}
			}
		}).start();
	}

	/** Una materia en el formato plano de Horarios.inp */
	static String materia(String encabezado, String... cursos) {
		return ">" + encabezado + "\n>" + String.join("", cursos);
	}

	static String curso(String id, String vacantes, String... horarios) {
		return id + "\t" + vacantes + "\tDocente " + id + "\tIngenieria\t" + String.join("\n", horarios) + "\n";
	}

	static void horarios(String plano) throws IOException {
		FileWriter w = new FileWriter("Horarios.inp");
		w.write(new Engine().digest(plano.toCharArray()));
		w.close();
	}

	static void disponibilidad(int... dias) throws IOException {
		DataOutputStream o = new DataOutputStream(new FileOutputStream("Disponibilidad.dat"));
		for (int i = 0; i < 6; i++)
			o.writeInt(i < dias.length ? dias[i] : 0);
		o.close();
	}

	static void datosDelRepositorio() throws IOException {
		for (String f : new String[] {"Horarios.inp", "Disponibilidad.dat"})
			Files.copy(Paths.get(System.getProperty("basedir"), f), Paths.get(f),
					StandardCopyOption.REPLACE_EXISTING);
	}

	/** Carga la oferta como al inicio, sin abrir la ventana */
	static CNotify cargar(String plano) throws IOException {
		horarios(plano);
		disponibilidad();
		Main.eng = new Engine();
		Main.filt = new CFilter();
		CNotify notif = new CNotify();
		Main.materias = Main.eng.ReadInputFile(notif);
		return notif;
	}

	/** Si la ventana principal se mostró en el último arranque */
	static boolean visible;

	/**
	 * Arranca el programa con Main.main sobre los archivos del directorio de trabajo. La ventana
	 * se oculta enseguida: las pruebas la usan desde su propio hilo, y así no se pinta a la vez.
	 */
	static F1 arrancar() {
		Engine.dat = new CDataManager();
		orden.ord = new COrden();
		Main.ready = false;
		mensajes.clear();
		entrada = null;
		respuesta = JOptionPane.OK_OPTION;
		Main.main(new String[0]);
		visible = Main.eng.mainForm.isVisible();
		Main.eng.mainForm.setVisible(false);
		return Main.eng.mainForm;
	}

	static F1 arrancar(String plano) throws IOException {
		horarios(plano);
		disponibilidad();
		return arrancar();
	}

	static Object campo(F1 f, String nombre) throws Exception {
		Field c = F1.class.getDeclaredField(nombre);
		c.setAccessible(true);
		return c.get(f);
	}

	static String etiqueta(F1 f) throws Exception {
		return ((JLabel) campo(f, "jLabel1")).getText();
	}

	static String texto(F1 f) throws Exception {
		return ((JTextArea) campo(f, "res")).getText();
	}

	/** El componente i de la barra, en el orden que fija el constructor de F1 */
	static AbstractButton barra(F1 f, int i) throws Exception {
		return (AbstractButton) ((JToolBar) campo(f, "toolb")).getComponent(i);
	}
}
