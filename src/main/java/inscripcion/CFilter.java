package inscripcion;

/**
 *  La clase Filter se encarga de mantener las opciones
 *  de filtrado y encapsular todo el proceso de filtrado
 */
public class CFilter {

	
	//Flags de filtrado
	public static final byte CSUPERPOS	=0x1;//superposiciones horarias en el mismo día
	public static final byte CMEDIASUP 	=0x2;//hasta media hora de superposición
	public static final byte CVACANTES 	=0x4;//Tienen vacantes
	public static final byte CDISPONIB	=0x8;//disponibilidad horaria
	
	//Indica si el filtro inicial fue aplicado
	public boolean loaded = false;
	
	/**
	 * The flags are single bits combined with '|'. By default superposition and half-hour overlap
	 * are on.
	 */
	private int FOpts = CSUPERPOS | CMEDIASUP;		//opciones de filtrado actuales
	private int prevFOpts = CSUPERPOS | CMEDIASUP;
	private int check;
	private String[] FiltAux = null,FiltAux2 = null;
	/**
	 * These loop counters and buffers are fields shared by every call, so TestFilter must not run
	 * on two combinations at once.
	 */
	private int i,j,k;
	private Curso auxCurso;
	private int auxValue;
	private int[] auxHorario = null;
	private int minMats = 3, maxMats = 5;
	private int[] disponibilidad = null;
	
	
	
	/**
	 * Método encargado de verificar una oferta y descartarla si
	 * no cumple con al menos una de las opciones de filtrado 
	 * 
	 * @param comb para verificar
	 * 
	 * @return true si la oferta es válida, false si no
	 */
	public boolean TestFilter(String comb)
	{
		
		
		// comb has the form "materia,curso-materia,curso". Any half-hour bit shared with an
		// earlier course in the same combination rejects it.
		if((this.FOpts & CSUPERPOS) > 0) {
			this.auxHorario = new int[6];
			this.auxValue = 0;
			this.FiltAux = comb.split("-");
			
			for(i=0;i<this.FiltAux.length;i++)
			{
				this.FiltAux2 = this.FiltAux[i].split(",");
				this.auxCurso = Main.materias
					.getMateria(Integer.parseInt(this.FiltAux2[0]))
					.getCurso(Integer.parseInt(this.FiltAux2[1]));
				for(j=0;j<6;j++){
					if((this.auxHorario[j] & this.auxCurso.sched[j])!=0)
					{
						return false;
					}
					this.auxHorario[j] |= this.auxCurso.sched[j];
				}
			}
		}
		// This runs only when full superposition is off, since that check is stricter. A shared
		// half-hour is tolerated only if no neighbouring bit is also shared. Example: overlap
		// 0b0100 passes, 0b0110 fails.
		if(mediahsup() & !superpos()) {
			this.auxHorario = new int[6];
			this.auxValue = 0;
			this.FiltAux = comb.split("-");
			
			for(i=0;i<this.FiltAux.length;i++)
			{
				this.FiltAux2 = this.FiltAux[i].split(",");
				this.auxCurso = Main.materias
					.getMateria(Integer.parseInt(this.FiltAux2[0]))
					.getCurso(Integer.parseInt(this.FiltAux2[1]));
				for(j=0;j<6;j++){
					if((this.auxHorario[j] & this.auxCurso.sched[j])!=0)
					{
						this.auxValue = this.auxHorario[j] & this.auxCurso.sched[j];
						// k runs from 1 to 30, so every adjacent pair of bits 0 to 31 is looked at.
						for(k=1;k<31;k++){
							if(Curso.getBitAt(this.auxValue,k)&& 
									((Curso.getBitAt(this.auxValue,k-1))||
									 (Curso.getBitAt(this.auxValue,k+1)))
									) return false;
						}
					}
					this.auxHorario[j] |= this.auxCurso.sched[j];
				}
			}
		}
		//Revisar si esta en la combinacion algun curso sin vacantes
		if((this.FOpts & CVACANTES) > 0) {
			this.FiltAux = comb.split("-");
			for(i=0;i<this.FiltAux.length;i++) {
				this.FiltAux2 = this.FiltAux[i].split(",");
				this.auxCurso = Main.materias
					.getMateria(Integer.parseInt(this.FiltAux2[0]))
					.getCurso(Integer.parseInt(this.FiltAux2[1]));
				// info[0] must parse as an integer. A value of zero means no vacancies and rejects
				// the combination.
				if(Integer.parseInt(this.auxCurso.info[0]) == 0) {
					return false;
				}
			}
		}
		
		if((this.FOpts & CDISPONIB) > 0) {
			this.auxHorario = new int[6];
			this.FiltAux = comb.split("-");
			for(i=0;i<this.FiltAux.length;i++)
			{
				this.FiltAux2 = this.FiltAux[i].split(",");
				this.auxCurso = Main.materias
					.getMateria(Integer.parseInt(this.FiltAux2[0]))
					.getCurso(Integer.parseInt(this.FiltAux2[1]));
				for(j=0;j<6;j++){
					this.auxHorario[j] |= this.auxCurso.sched[j];
				}
			}
			for(i=0;i<6;i++){
				// Set bits in the availability array mark blocked half-hours. It must be set
				// before CDISPONIB is enabled.
				if((this.auxHorario[i] & Main.filt.getDisponibility()[i])!=0)
					return false;
			}
		}
		
		return true;
	}
	
	public boolean superpos(){
		return (this.FOpts & CSUPERPOS) > 0;
	}
	
	public boolean mediahsup(){
		return (this.FOpts & CMEDIASUP) > 0;
	}
	
	public boolean vacantes(){
		return (this.FOpts & CVACANTES) > 0;
	}
	
	public boolean disponibilidad(){
		return (this.FOpts & CDISPONIB) > 0;
	}
	
	public void setOpts(int opts){
		// The previous options are kept in prevFOpts before being replaced.
		this.prevFOpts = this.FOpts;
		this.FOpts = opts;
	}
	
	/**
	 *  Genera las combinaciones; si ya estaban cargadas, las regenera y muestra el primer resultado
	 */
	public void Filtrar(){
		if(loaded == false){
			Main.eng.CrearCombinaciones(this.minMats,this.maxMats);
			
			loaded = true;
			return;
		}
		// The data files are closed during regeneration and opened again afterwards. Close resets
		// current, so getItem starts again from the beginning.
		Main.eng.dat.Close();
		Main.eng.CrearCombinaciones(this.minMats,this.maxMats);
		Main.eng.dat.Open();
		Main.eng.mainForm.showResult(0,true);
	}

	public void setMinMats(int v){
		minMats = v;
	}
	
	public void setMaxMats(int v){
		maxMats = v;
	}
	
	public int getMinMats(){
		return minMats;
	}
	
	public int getMaxMats(){
		return maxMats;
	}	
	
	public int[] getDisponibility(){
		return disponibilidad;
	}
	
	public void setDisponibility(int[] data){
		disponibilidad = data;
	}
	
}
