package inscripcion;

import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;

import javax.swing.JDialog;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

/**
 * Administrador de materias: la oferta de Horarios.inp como texto para editar. Al aceptar se
 * guarda en el formato del archivo, se carga de nuevo y se regeneran las combinaciones
 */
public class Inicio extends JDialog {
	
	JTextArea texto = new JTextArea(30, 80);
	
	public Inicio() {
		setTitle("Administrador de materias");
		texto.setText(leer());
		texto.setCaretPosition(0);
		
		Main.armarDialogo(this, new JScrollPane(texto), new Runnable() {
			public void run() {
				aceptar();
			}
		});
	}
	
	/**
	 * Devuelve el contenido de Horarios.inp pasado por digest, el formato del archivo
	 */
	String leer() {
		StringBuilder ret = new StringBuilder();
		char[] buf = new char[500];
		int d;
		try {
			FileReader f = new FileReader("Horarios.inp");
			while ((d = f.read(buf)) != -1) {
				ret.append(Main.eng.digest(buf), 0, d);
			}
			f.close();
		} catch (IOException ex) {
			Main.Err(ex.getMessage());
		}
		return ret.toString();
	}
	
	/**
	 * Guarda el texto en Horarios.inp, lo carga como al inicio y regenera las combinaciones
	 */
	void aceptar() {
		try {
			FileWriter w = new FileWriter("Horarios.inp");
			w.write(Main.eng.digest(texto.getText().toCharArray()));
			w.close();
		} catch (IOException ex) {
			Main.Err(ex.getMessage());
			return;
		}
		Main.cargarMaterias();
		Main.filt.Filtrar();
	}
}
