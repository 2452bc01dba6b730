/*
 * Lets the user change the filter held in Main.filt: the four check boxes start from its flags and
 * the two spinners from its minimum and maximum subjects per combination. Main.armarDialogo adds
 * the buttons, and Accept closes the dialog before calling aceptar, which writes everything back
 * and reruns Filtrar.
 */
package inscripcion;

import java.awt.FlowLayout;
import java.awt.GridLayout;

import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSpinner;
import javax.swing.SpinnerNumberModel;

/**
 * Diálogo de opciones de filtrado: muestra las opciones de Main.filt y, al aceptar, las aplica y
 * regenera las combinaciones
 */
public class filteropts extends JDialog {
	
	JCheckBox superpos = new JCheckBox("Sin superposiciones horarias");
	JCheckBox mediahsup = new JCheckBox("Hasta media hora de superposición");
	JCheckBox vacantes = new JCheckBox("Sólo cursos con vacantes");
	JCheckBox disponib = new JCheckBox("Respetar la disponibilidad horaria");
	/**
	 * Built during field initialization, so Main.filt must already exist; the model allows 1 to
	 * 20, and SpinnerNumberModel rejects a starting value outside that range with
	 * IllegalArgumentException.
	 */
	JSpinner minMats = new JSpinner(new SpinnerNumberModel(Main.filt.getMinMats(), 1, 20, 1));
	JSpinner maxMats = new JSpinner(new SpinnerNumberModel(Main.filt.getMaxMats(), 1, 20, 1));
	
	public filteropts() {
		setTitle("Filtrar datos");
		superpos.setSelected(Main.filt.superpos());
		mediahsup.setSelected(Main.filt.mediahsup());
		vacantes.setSelected(Main.filt.vacantes());
		disponib.setSelected(Main.filt.disponibilidad());
		
		JPanel opts = new JPanel(new GridLayout(0, 1));
		opts.add(superpos);
		opts.add(mediahsup);
		opts.add(vacantes);
		opts.add(disponib);
		JPanel cant = new JPanel(new FlowLayout(FlowLayout.LEFT));
		cant.add(new JLabel("Materias por combinación, mínimo:"));
		cant.add(minMats);
		cant.add(new JLabel("máximo:"));
		cant.add(maxMats);
		opts.add(cant);
		
		Main.armarDialogo(this, opts, new Runnable() {
			public void run() {
				aceptar();
			}
		});
	}
	
	/**
	 * Aplica las opciones elegidas y regenera las combinaciones
	 */
	void aceptar() {
		// Each selected box adds its bit and an unselected one adds 0, so the mask is rebuilt from
		// scratch rather than merged with the old flags.
		Main.filt.setOpts((superpos.isSelected() ? CFilter.CSUPERPOS : 0)
				| (mediahsup.isSelected() ? CFilter.CMEDIASUP : 0)
				| (vacantes.isSelected() ? CFilter.CVACANTES : 0)
				| (disponib.isSelected() ? CFilter.CDISPONIB : 0));
		Main.filt.setMinMats((Integer) minMats.getValue());
		Main.filt.setMaxMats((Integer) maxMats.getValue());
		// Runs last so the new flags and both counts apply together.
		Main.filt.Filtrar();
	}
}
