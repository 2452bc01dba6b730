package inscripcion;

import java.util.ArrayList;

/**
 * La lista de materias cargadas
 */
public class Materias {
	private ArrayList<Materia> lista = new ArrayList<Materia>();
	
	/**
	 * ParseMateria devuelve null cuando descarta una materia: no se agrega.
	 */
	public void addMateria(Materia mat){
		if(mat != null)
			lista.add(mat);
	}
	
	public Materia getMateria(int index){
		return lista.get(index);
	}
	
	public int cantidad(){
		return lista.size();
	}
}
