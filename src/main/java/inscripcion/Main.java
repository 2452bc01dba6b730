package inscripcion;

import java.awt.BorderLayout;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JPanel;

/**
 * Arranque del programa y diálogos comunes
 */
public class Main {
	
	public static Engine eng;
	public static Materias materias;
	public static CFilter filt;
	/**
	 * Se activa cuando la ventana principal ya se muestra.
	 */
	public static boolean ready = false;
	
	public static void main(String[] args){
		// Cada paso necesita el anterior: ReadInputFile entrega la disponibilidad a filt, y el
		// primer Filtrar crea Inscrip.dat y Marks.dat antes de abrirlos.
		eng = new Engine();
		filt = new CFilter();
		cargarMaterias();
		filt.Filtrar();
		Engine.dat.Open();
		eng.mainForm = new F1();
		eng.mainForm.showResult(0, true);
		eng.mainForm.setVisible(true);
		ready = true;
	}
	
	/**
	 * Carga Horarios.inp en materias y muestra los avisos de la carga, si los hay. Sirve al
	 * inicio y al administrador de materias.
	 */
	static void cargarMaterias(){
		CNotify notif = new CNotify();
		materias = eng.ReadInputFile(notif);
		if(notif.flag)
			Info(notif.msg);
	}
	
	public static void Err(String s){
		JOptionPane.showMessageDialog(null, s, "Error", JOptionPane.ERROR_MESSAGE);
	}
	
	public static void Info(String s){
		JOptionPane.showMessageDialog(null, s, "Información", JOptionPane.INFORMATION_MESSAGE);
	}
	
	/**
	 * @return el texto ingresado, o null si se canceló
	 */
	public static String askNumber(String message, String title){
		return JOptionPane.showInputDialog(null, message, title, JOptionPane.QUESTION_MESSAGE);
	}
	
	/**
	 * @return el código de respuesta de JOptionPane: 0 si, 1 no
	 */
	public static int Question(String s){
		return JOptionPane.showConfirmDialog(null, s, "Pregunta", JOptionPane.YES_NO_OPTION);
	}
	
	public static void showAbout(){
		JOptionPane.showMessageDialog(null,
				"Inscripción\nArma y ordena las combinaciones de cursos de varias materias.",
				"Acerca de...", JOptionPane.INFORMATION_MESSAGE, eng.myIcon);
	}
	
	/**
	 * Arma un diálogo modal de los de la barra: el contenido y los botones Aceptar y Cancelar.
	 * Aceptar cierra el diálogo y después corre la acción; Cancelar sólo lo cierra.
	 */
	static void armarDialogo(final JDialog d, JComponent contenido, final Runnable aceptar){
		d.setModal(true);
		d.setIconImage(eng.myIcon.getImage());
		JButton ok = new JButton("Aceptar");
		ok.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				d.dispose();
				aceptar.run();
			}
		});
		JButton cancelar = new JButton("Cancelar");
		cancelar.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				d.dispose();
			}
		});
		JPanel botones = new JPanel();
		botones.add(ok);
		botones.add(cancelar);
		d.getContentPane().add(contenido, BorderLayout.CENTER);
		d.getContentPane().add(botones, BorderLayout.SOUTH);
		d.pack();
		d.setLocationRelativeTo(eng.mainForm);
	}
}
