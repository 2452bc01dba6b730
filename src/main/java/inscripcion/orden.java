package inscripcion;

import java.awt.FlowLayout;
import java.awt.GridLayout;

import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JPanel;

/**
 * Diálogo de ordenamiento: hasta tres criterios en orden de prioridad
 */
public class orden extends JDialog {
	
	/**
	 * Vive mientras vive el programa, para recordar las últimas opciones elegidas.
	 */
	static COrden ord = new COrden();
	
	static final String[] CRITERIOS = {"Cantidad de días de cursada",
			"Cantidad de horas de cursada", "Cantidad de horas ociosas"};
	static final String[] SENTIDOS = {"Ascendente", "Descendente"};
	
	JCheckBox[] activo = new JCheckBox[3];
	JComboBox<?>[] criterio = new JComboBox<?>[3];
	JComboBox<?>[] sentido = new JComboBox<?>[3];
	
	public orden() {
		setTitle("Ordenar datos (criterios en orden de prioridad)");
		// Antes del primer uso: sólo el primer criterio activo, en el orden de CRITERIOS,
		// ascendentes.
		Object[][] opciones = ord.getObjectOptions();
		JPanel crits = new JPanel(new GridLayout(3, 1));
		for (int i = 0; i < 3; i++) {
			activo[i] = new JCheckBox("Criterio " + (i + 1));
			criterio[i] = new JComboBox<String>(CRITERIOS);
			sentido[i] = new JComboBox<String>(SENTIDOS);
			if (opciones == null) {
				activo[i].setSelected(i == 0);
				criterio[i].setSelectedIndex(i);
			} else {
				activo[i].setSelected(Boolean.parseBoolean(opciones[0][i].toString()));
				criterio[i].setSelectedItem(opciones[1][i]);
				sentido[i].setSelectedItem(opciones[2][i]);
			}
			JPanel fila = new JPanel(new FlowLayout(FlowLayout.LEFT));
			fila.add(activo[i]);
			fila.add(criterio[i]);
			fila.add(sentido[i]);
			crits.add(fila);
		}
		
		Main.armarDialogo(this, crits, new Runnable() {
			public void run() {
				aceptar();
			}
		});
	}
	
	/**
	 * Guarda las opciones en el formato de COrden (una columna por criterio) y ordena
	 */
	void aceptar() {
		Object[][] opciones = new Object[3][3];
		for (int i = 0; i < 3; i++) {
			opciones[0][i] = activo[i].isSelected();
			opciones[1][i] = criterio[i].getSelectedItem();
			opciones[2][i] = sentido[i].getSelectedItem();
		}
		ord.setOrderOptions(opciones);
		ord.Ordenar();
	}
}
