/*
 * One subject of the offer: code, name and credit count, with its courses kept in addCurso order
 * and read back by position through getCurso and cantCursos.
 */
package inscripcion;

import java.util.ArrayList;

/**
 * Una materia de la oferta, con sus cursos
 */
public class Materia {
	String codigo;
	String nombre;
	int cantCreditos;
	private ArrayList<Curso> cursos = new ArrayList<Curso>();
	
	public Materia(String codigo_, String nombre_, int cantCreditos_){
		codigo = codigo_;
		nombre = nombre_;
		cantCreditos = cantCreditos_;
	}
	
	public void addCurso(Curso cur){
		cursos.add(cur);
	}
	
	public Curso getCurso(int index){
		return cursos.get(index);
	}
	
	public int cantCursos(){
		return cursos.size();
	}
}
