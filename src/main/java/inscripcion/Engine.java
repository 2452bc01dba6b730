/*
 * Reads course data from Horarios.inp into Materias of Materia objects, each holding Curso
 * schedules, and loads a six-day availability mask from Disponibilidad.dat. It then enumerates
 * combinations of one course per materia into Inscrip.dat and formats a summary for any stored
 * combination. State is shared through Main.materias, Main.filt and the static dat and
 * cantResults, so ReadInputFile runs first, then CrearCombinaciones, then getFullInfo. Schedules
 * are six int masks, one per day, each set bit a half hour.
 */
package inscripcion;

import java.io.DataInputStream;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

import javax.swing.ImageIcon;

public class Engine {
    
    public Object output = null;
    /**
     * Static, so shared by every Engine: CrearCombinaciones asks it to create the checkmarks file,
     * and getFullInfo reads combination strings from it with getItem.
     */
    public static CDataManager dat = new CDataManager();
    /**
     * Count of combinations written by the last CrearCombinaciones; getFullInfo reports no results
     * while it is zero.
     */
    public static int cantResults = 0;
    /**
     * Runs while each Engine is constructed, so the icon resource is looked up before any
     * constructor body.
     */
    public ImageIcon myIcon = createImageIcon("FIUBAICON.png",
											  "Fiuba icon");
    public F1 mainForm;
    
    public void setOutput(Object o) {
        output = o;
    }
	
    /** Genera un nuevo objeto del tipo Materias a partir de la String dada como parametro
	 * @param dat la informacion sobre la materia en un String
	 */
    public Materias ParseData(String dat) {
        Materias mataux = new Materias();
        if (dat == null) {
            return null;
        }
        // Splitting on '>' leaves any prefix in aux[0], then header and data alternate; a trailing
        // header with no data is ignored. Each materia gets its own new CNotify, so its warnings
        // are not passed back to the caller.
        String[] aux = dat.split(">");
        for (int i = 2; i < aux.length; i += 2) {
            aux[i - 1] = aux[i - 1].substring(0, aux[i - 1].length()
                                              - 1);
            mataux.addMateria(ParseMateria(aux[i - 1].split(","),
										   aux[i],
										   new CNotify()));
        }
        return mataux;
    }
    
    public Materia ParseMateria(String[] Info, String dat, CNotify notif) {
        String[] aux2 = null;
        Materia mat = null;
        try {
            Info[Info.length - 1] = Info[Info.length - 1].replace("\n",
																  "");
            Info[Info.length - 1] = Info[Info.length - 1].replace("\r",
																  "");
            // Info needs at least three fields or the constructor call throws and the materia is
            // dropped; an empty third field means zero credits.
            mat = new Materia((Info.length > 1 ? Info[1] : ""),
							  Info[0],
							  (Info[2].length() > 0 ? Integer.parseInt(Info[2])
							   : 0));
        } catch (RuntimeException ut) {
            // Any malformed header, including non-numeric credits, makes the whole materia null.
            Main.Err("Error en los datos");
            return null;
        }
        Curso cursaux = null;
        int checkcant = 0;
        int cursoteorico = 0;
        try {
            // Course blocks are groups of four tab-separated fields: an id, three info fields, and
            // a schedule field whose last line, after a newline, is the next block's id.
            String[] aux = dat.split("\t");
            int i;
            for (i = 0; i < aux.length; i++) {
                aux[i] = aux[i].trim();
            }
            if (!aux[0].equalsIgnoreCase("T")) {
                for (i = 4; i < aux.length; i += 4) {
                    // A field ending in "\nT" means the next block's id is T; cursoteorico then
                    // points at that block's first info field, so aux[cursoteorico + 3] is T's
                    // schedule.
                    if (aux[i].lastIndexOf("\nT") == aux[i].length() - 2) {
                        cursoteorico = i + 1;
                        break;
                    }
                }
                if (cursoteorico > 0) {
                    dat = aux[0];
                    // Copies the blocks before T, and in each schedule field inserts T's schedule
                    // lines before the trailing id line. When T is the last block, its schedule
                    // field has no id line and is inserted whole.
                    for (i = 1; i < cursoteorico; i++) {
                        dat = dat + "\t" + aux[i];
                        if (i % 4 == 0) {
                            dat = dat.substring(0, dat.lastIndexOf("\n"));
                            if (cursoteorico == aux.length - 4) {
                                dat = dat + "\n"
										+ aux[cursoteorico + 3]
										+ aux[i].substring(aux[i].lastIndexOf("\n"));
							}
                            else {
                                dat = dat + "\n"
										+ aux[cursoteorico + 3].substring(0,
																		  aux[cursoteorico
																			  + 3].lastIndexOf("\n"))
										+ aux[i].substring(aux[i].lastIndexOf("\n"));
							}
						}
					}
                    // Drops the "\nT" tail so T's block disappears; if blocks follow, the id that
                    // ends T's schedule field takes its place.
                    dat = dat.substring(0, dat.lastIndexOf("\n"));
                    if (aux.length > cursoteorico + 4) {
                        dat = dat
								+ aux[cursoteorico + 3].substring(aux[cursoteorico
																	  + 3].lastIndexOf("\n"));
					}
                    // Blocks after T get T's lines the same way; the final schedule field has no
                    // id line, so T's lines are simply appended.
                    for (i = cursoteorico + 4; i < aux.length; i++) {
                        dat = dat + "\t" + aux[i];
                        if (i % 4 == 0) {
                            if (i == aux.length - 1) {
                                dat = dat + "\n"
										+ aux[cursoteorico + 3].substring(0,
																		  aux[cursoteorico
																			  + 3].lastIndexOf("\n"));
							}
                            else {
                                dat = dat.substring(0, dat.lastIndexOf("\n"));
                                dat = dat + "\n"
										+ aux[cursoteorico + 3].substring(0,
																		  aux[cursoteorico
																			  + 3].lastIndexOf("\n"))
										+ aux[i].substring(aux[i].lastIndexOf("\n"));
							}
						}
					}
				}
			}
            else {
                // With T first, fields T,a,b,c,"L1\nL2\nB",d,e,f,M1 become
                // "B\td\te\tf\tM1\nL1\nL2": dat restarts at B and every later schedule gains L1
                // and L2.
                dat = aux[4].substring(aux[4].lastIndexOf("\n") + 1);
                for (i = 5; i < aux.length; i++) {
                    dat = dat + "\t" + aux[i];
                    if (i % 4 == 0) {
                        if (i < aux.length - 1) {
                            dat = dat.substring(0, dat.lastIndexOf("\n"));
                            dat = dat + "\n"
									+ aux[4].substring(0,
													   aux[4].lastIndexOf("\n"))
									+ aux[i].substring(aux[i].lastIndexOf("\n"));
						}
                        else {
                            dat = dat + "\n"
									+ aux[4].substring(0, aux[4].lastIndexOf("\n"));
						}
					}
				}
			}
            aux = dat.split("\t");
            for (i = 0; i < aux.length; i++) {
                aux[i] = aux[i].trim();
            }
            i = 4;
            // Walks the schedule fields 4, 8 and so on. Each Curso takes its id from aux[0] or
            // from the last line of the previous schedule field, and its info ends with the
            // schedule text minus the trailing id line, except in the last block.
            while (i < aux.length) {
                if (i == 4) {
                    cursaux = new Curso(aux[0], new String[]{aux[1],
										aux[2], aux[3],
										(i < aux.length - 4 ? aux[4].substring(0,
																			   aux[4].lastIndexOf("\n"))
									: aux[4])});
				}
                else {
                    cursaux = new Curso(aux2[aux2.length - 1],
										new String[]{aux[i - 3], aux[i - 2],
										aux[i - 1],
										(i < aux.length - 4 ? aux[i].substring(0,
																			   aux[i].lastIndexOf("\n"))
									: aux[i])});
				}
                aux2 = aux[i].split("\n");
                int j;
                for (j = 0; j < aux2.length; j++) {
                    aux2[j] = aux2[j].trim();
                }
                try {
                    for (j = 0; (i < aux.length - 4 ? j < aux2.length
							- 1 : j < aux2.length); j++) {
                        try {
                            cursaux.addHorario(aux2[j]);
                        } catch (Curso.WarnHorario wh) {
                            notif.addMsg("[ADVERTENCIA] " + wh.getMessage()
										 + " de la materia " + mat.nombre
										 + " (" + mat.codigo + ")\n");
						}
					}
                    mat.addCurso(cursaux);
                    i += 4;
				}
                catch (Curso.ExcHorario ex) {
                    notif.addMsg(ex.getMessage()
								 + "\nNo se cargó este horario del curso "
								 + cursaux.id + " de la materia " + mat.nombre
								 + " (" + mat.codigo + ")\n");
                    return null;
				}
			}
            // Compares each course's set-bit total over six days with course 0. The first mismatch
            // adds one warning, and the materia is still returned.
            for (i = 0; i < 6; i++) {
                checkcant += Curso.intCount(mat.getCurso(0).sched[i]);
			}
            for (i = 1; i < mat.cantCursos(); i++) {
                int checkcant2 = 0;
                for (int j = 0; j < 6; j++) {
                    checkcant2 += Curso.intCount(mat.getCurso(i).sched[j]);
				}
                if (checkcant != checkcant2) {
                    notif.addMsg("[ADVERTENCIA] No todos los cursos de la materia "
								 + mat.nombre + " (" + mat.codigo
								 + ") tienen la misma cantidad de horas\n");
                    return mat;
				}
			}
            return mat;
		}
        catch (RuntimeException ut) {
            Main.Err("Error en los datos de la materia "
					 + mat.nombre + " (" + mat.codigo + ")\n"
					 + ut.getMessage());
		}
        return mat;
	}
    
    /** Combina las posibles inscripciones a las materias en una lista de conjuntos de horarios.
	 * Escribe las combinaciones obtenidas en un archivo.
	 */
    public void CrearCombinaciones(int minComb, int maxComb) {
        // Only the first 20 materias are used; the number of combinations grows exponentially with
        // this count.
        int cantmats = Main.materias.cantidad();
        if (cantmats > 20) {
            cantmats = 20;
		}
        FileWriter w = null;
        cantResults = 0;
        try {
            w = new FileWriter("Inscrip.dat");
		}
        catch (IOException ex) {
            Main.Err(ex.getMessage());
            return;
		}
        // A combination is "materia,curso" pairs joined by '-', in ascending materia order, with
        // one course per materia; these seeds are single pairs at level 1.
        for (int i = 0; i < cantmats; i++) {
            for (int j = 0; j < Main.materias.getMateria(i).cantCursos(); j++) {
                Combinar(String.valueOf(i) + "," + j, i + 1, cantmats,
						 minComb, maxComb, 1, w);
			}
		}
        try {
            w.close();
            // Runs only after a successful close; if close throws, no checkmarks file is made.
            dat.createCheckmarksFile();
		}
        catch (IOException ex) {
            Main.Err(ex.getMessage());
		}
	}
    
    /**
     * With materia 0 having two courses and materia 1 one, and sizes 1 to 2, the file gets
     * "0,0/0,0-1,0/0,1/0,1-1,0/1,0/". loopLevel is the number of pairs in s.
     */
    private void Combinar(String s, int inicio, int cantmats, int minComb, int maxComb, int loopLevel, FileWriter w) {
        if (loopLevel > maxComb) {
            return;
		}
        try {
            if (loopLevel >= minComb) {
                // Only sizes within [minComb, maxComb] are tested and written. Rejected or
                // too-small prefixes still recurse, so larger sets can pass, and a write error is
                // reported without stopping.
                if (Main.filt.TestFilter(s)) {
                    w.write(s + "/");
                    cantResults++;
				}
			}
		}
        catch (IOException ex) {
            Main.Err(ex.getMessage());
		}
        // Only materias after the last one chosen are added, so each set of materias comes out
        // once.
        for (int i = inicio; i < cantmats; i++) {
            for (int j = 0; j < Main.materias.getMateria(i).cantCursos(); j++) {
                Combinar(s + "-" + i + "," + j, i + 1, cantmats, minComb,
						 maxComb, loopLevel + 1, w);
			}
		}
	}
	
    /**
	 * Cuenta y devuelve la cantidad de horas ocupadas por un Curso.
	 * @param cur el Curso.
	 */
	public double cantHoras(Curso cur) {
		int acum = 0;
		for (int i = 0; i < 6; i++) {
			acum += Curso.intCount(cur.sched[i]);
		}
		// Each set bit is a half hour, so 5 bits give 2.5, as in the int[] overload.
		return acum / 2.0;
	}
	
    /**
	 * Cuenta y devuelve la cantidad de horas ocupadas en un horario.
	 * @param sched el horario.
	 */
	public double cantHoras(int[] sched) {
		int acum = 0;
		for (int i = 0; i < 6; i++) {
			acum += Curso.intCount(sched[i]);
		}
		return acum / 2.0;
	}
	
    /**
     * Number of days, 0 to 6, with any bit set.
     */
    public int cantDias(int[] sched) {
        int acum = 0;
        for (int i = 0; i < 6; i++) {
            acum += (sched[i] != 0 ? 1 : 0);
		}
        return acum;
	}
	
	/**
	 * Cuenta y devuelve la cantidad de horas que se pueden aprovechar para descansar
	 * entre las horas ocupadas para hacer cursada.
	 * @param sched el horario.
	 */
	public double cuentaOciosas(int[] sched) {
        // For each non-empty day, counts clear positions between the first and last set positions.
        // Bits 2, 3 and 6 leave 4 and 5 free, so 2 bits give 1.0 hour.
        int acum = 0;
		for (int i = 0; i < 6; i++) {
			if (sched[i] != 0) {
				int j;
				// These scans always stop because sched[i] is nonzero.
				for (j = 0; !Curso.getBitAt(sched[i], j); j++);
				int entrada = j;
				for (j = 31; !Curso.getBitAt(sched[i], j); j--);
				int salida = j;
				int aux = ~sched[i];
				for (j = entrada; j <= salida; j++) {
					acum += (Curso.getBitAt(aux, j) ? 1 : 0);
				}
			}
		}
        return acum / 2.0;
	}
    
    /**
     * Same sum as cantHoras(int[]); getFullInfo passes it the overlap mask.
     */
    private double cuentaSuperpos(int[] sched) {
        int acum = 0;
        for (int i = 0; i < 6; i++) {
            acum += Curso.intCount(sched[i]);
		}
        return acum / 2.0;
	}
    
    public String getFullInfo(int index) {
        if (Engine.cantResults == 0) {
            return "No hay resultados";
		}
        String ret = "";
        int[] horAcum = new int[6];
        int[] horAcum2 = new int[6];
        boolean credFlag = true;
        int cred = 0;
        // The item is a combination string as written by CrearCombinaciones, for example
        // "0,1-3,0".
        String aux = dat.getItem(index);
        String[] aux2 = aux.split("-");
        for (int i = 0; i < aux2.length; i++) {
            String[] aux3 = aux2[i].split(",");
            Materia mat = Main.materias.getMateria(Integer.parseInt(aux3[0]));
            Curso cur = mat.getCurso(Integer.parseInt(aux3[1]));
            ret = ret + "> " + mat.nombre
					+ (mat.codigo.equalsIgnoreCase("") ? "" : " (" + mat.codigo + ")")
					+ "\n\tCurso: " + cur.info[1] + " (" + cur.id + ")"
					+ "\n\tCantidad de vacantes: " + cur.info[0]
					+ (mat.cantCreditos > 0 ? "\n\tCantidad de créditos: " + mat.cantCreditos : "")
					+ "\n\tMateria para la(s) carrera(s): " + cur.info[2]
					+ "\n\tHorarios: " + cur.info[3].replaceAll("\n", "\n\t")
					+ "\n";
            for (int j = 0; j < 6; j++) {
                // Overlap must be taken before this course is merged into horAcum, or every bit
                // would overlap itself.
                horAcum2[j] |= horAcum[j] & cur.sched[j];
			}
            for (int j = 0; j < 6; j++) {
                horAcum[j] |= cur.sched[j];
			}
            // The credit total is shown only if every materia has positive credits.
            if (!(mat.cantCreditos > 0)) {
                credFlag = false;
			}
            cred += mat.cantCreditos;
		}
        // horAcum is a union, so overlapped half hours count once; the label says "efectivas" when
        // filt.superpos() is false.
        ret = ret + "\nCantidad de materias: "
				+ aux2.length
				+ "\nCantidad de horas de cursada"
				+ (!Main.filt.superpos() ? " efectivas" : "")
				+ ": " + cantHoras(horAcum)
				+ "\nCantidad de días de cursada: " + cantDias(horAcum)
				+ "\nHoras ociosas: " + cuentaOciosas(horAcum)
				+ "\nHoras superpuestas: " + cuentaSuperpos(horAcum2);
        if (credFlag) {
            ret = ret + "\nCantidad de créditos totales: " + cred;
		}
        return ret;
	}
	
    /** Returns an ImageIcon loaded from the given file in the resources folder. */
    public ImageIcon createImageIcon(String filename,
										    String description) {
        // The leading slash makes getResource resolve from the classpath root, not the package.
        String path = "/resources/" + filename;
        return new ImageIcon(getClass().getResource(path));
	}
    
    public Materias ReadInputFile(CNotify notif) {
        String ret = "";
        InputStreamReader f = null;
        int d = 0;
        char[] buf = new char[500];
        String[] aux;
        Materias mataux = new Materias();
        try {
            f = new FileReader("Horarios.inp");
		}
        catch (FileNotFoundException ex) {
            Main.Err(ex.getMessage());
            ReadDisponibilityConfig();
            return mataux;
		}
        try {
            // Each 500-char chunk is passed through digest before being appended.
            d = f.read(buf);
            buf = digest(buf);
            while (d != -1) {
                ret = ret + String.valueOf(buf).substring(0, d);
                aux = ret.split(">");
                // Parses while a full record plus the start of the next is buffered, or everything
                // once a short final chunk arrives. Records must begin with '>' so that aux[0] is
                // empty; the substring drops two '>' and both fields.
                while ((aux.length > 3 || d < 500)
						&& ret.length() > 0) {
                    mataux.addMateria(ParseMateria(aux[1].split(","),
												   aux[2], notif));
                    ret = ret.substring(aux[1].length() + aux[2].length() + 2,
										ret.length());
                    aux = ret.split(">");
				}
                d = f.read(buf);
                if (d != -1) {
                    buf = digest(buf);
				}
                else if (ret.length() > 0) {
                    // The last read filled the buffer exactly: one more turn with an empty
                    // chunk parses what is left.
                    d = 0;
				}
			}
            f.close();
            f = null;
            // Availability is read on every exit path, even when Horarios.inp is missing.
            ReadDisponibilityConfig();
            return mataux;
		}
        catch (IOException ex) {
            Main.Err(ex.getMessage());
		}
        f = null;
        ReadDisponibilityConfig();
        // An IOException returns null and discards the materias parsed so far.
        return null;
	}
	
    /**
     * Reads six big-endian ints. A missing file applies all zeros; a short file keeps the ints
     * read, leaves the rest zero, and still applies them.
     */
    private void ReadDisponibilityConfig() {
        InputStream o = null;
        DataInputStream r = null;
        int[] tmp = new int[6];
        try {
            o = new FileInputStream("Disponibilidad.dat");
            r = new DataInputStream(o);
		}
        catch (FileNotFoundException ex) {
            Main.Err(ex.getMessage());
            Main.filt.setDisponibility(tmp);
            return;
		}
        try {
            for (int i = 0; i < 6; i++) {
                tmp[i] = r.readInt();
			}
            r.close();
		}
        catch (IOException ex) {
            Main.Err(ex.getMessage());
            try {
                r.close();
            }
            catch (IOException e2) {
                Main.Err(e2.getMessage());
            }
		}
        Main.filt.setDisponibility(tmp);
        r = null;
	}
	
    /**
     * Reverses the lowest six bits of each char and keeps the higher bits: 0x41 becomes 0x60.
     * Doing it twice restores the input.
     */
    public char[] digest(char[] buf) {
        for (int k = 0; k < buf.length; k++) {
            buf[k] = (char)((buf[k]
							 & 0xFFFFFFC0) | Integer.rotateLeft(buf[k]
							 & 1, 5)
							| Integer.rotateLeft(buf[k] & 2, 3) | Integer.rotateLeft(buf[k] & 4, 1) | Integer.rotateRight(buf[k] & 8, 1) | Integer.rotateRight(buf[k] & 16, 3) | Integer.rotateRight(buf[k] & 32, 5));
		}
        return buf;
	}
}
