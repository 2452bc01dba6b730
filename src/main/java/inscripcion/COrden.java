package inscripcion;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.OutputStreamWriter;

/**
 * 
 * Esta clase encapsula toda la interfaz y proceso de ordenamiento 
 * 
 * 
 */
public class COrden
{ 
	
	public static final byte CANTDIAS=0;
	public static final byte CANTHORAS=1;
	public static final byte CANTHORASOCIO=2;
	
	
	/**
	 * Each column is one criterion, in priority order. Row 0 holds an "enabled" boolean text, row
	 * 1 the criterion name, row 2 "Ascendente" or otherwise descending.
	 */
	private Object[][] opciones;
	public void setOrderOptions(Object[][] dat){
		opciones = dat;
	}
	
	public Object[][] getObjectOptions()
	{
		return opciones;
	}
	
	/**
	 *  Busca el orden principal de acuerdo a la configuracion en orderoptions
	 * 
	 *  @return el orden principal o -1 si no hay
	 */
	public int getMainOrder(){
		// Gives the first enabled column, or -1 when none of the three is enabled.
		int i;
		for(i=0;i<3 && !Boolean.parseBoolean(
				(opciones[0][i].toString()));i++){}
		if(i==3) i=-1;
		return i;
	}
	
	/**
	 * Busca el siguiente criterio valido a partir del dado
	 * 
	 * @param actual el valor actual del criterio
	 * @return el siguiente criterio que debe ser aplicado o -1 si no quedan
	 */
	public int getNextOrder(int actual){
		// Only columns after actual are searched.
		if(++actual==3) return -1;
		for(;actual<3 && !Boolean.parseBoolean(
				opciones[0][actual].toString());actual++){}
		if(actual==3) return -1;
		return actual;
	}
	
	private byte getType(int i){
		if(i==3)return -1;
		// The display name picks the column of ord to sort by. Any unknown name counts as number
		// of days.
		if(opciones[1][i].toString()
			.equals("Cantidad de horas ociosas")) return COrden.CANTHORASOCIO;
		if(opciones[1][i].toString()
			.equals("Cantidad de horas de cursada")) return COrden.CANTHORAS;
		return COrden.CANTDIAS;
	}
	
	/**
	 * Verifica la configuración de un criterio
	 * @param critLevel el numero del criterio
	 * @return  true si esta ascendente, false si descendente
	 */
	private boolean isAscendent(int critLevel){
		return (opciones[2][critLevel].toString().equalsIgnoreCase("Ascendente"));
	}
	
	/**
	 * Método de botón: Ordenar
	 */
	public void Ordenar()
	{
		
	     String comb[];
	     double ord[][];
	     
	   
	     String OrdAux2[];
	     String[] OrdAux = null;
	     CDataManager dm;
	     if(Engine.cantResults==0)return;
	     int mainord;
	     
	     mainord = this.getMainOrder();
	     if(mainord == -1)
	     {
	     	return;
	     }

	     // comb[c] and ord[c] describe the same combination and must always be swapped together.
	     comb = new String[Engine.cantResults];
	     ord = new double[Engine.cantResults][3];
	     dm = Main.eng.dat;
	     
	     int c;
	     //Leer la informacion
	     for(c = 0;c<Engine.cantResults;c++){
	         // Items are read in order from 0, which is the fast direction for getItem.
	         comb[c] = dm.getItem(c);
	     }
	     
	         for(c = 0; c<Engine.cantResults; c++){
	         	
	             // horAcum is the union of all course schedules in the combination, one int per
	             // day.
	             int[] horAcum = new int[6];
	             OrdAux = comb[c].split("-");
	             for(int i=0;i<OrdAux.length;i++){
	                 
	                 OrdAux2 = OrdAux[i].split(",");
	                 Curso cur = Main.materias.getMateria(
	                		 Integer.parseInt(OrdAux2[0]))
	                		 .getCurso(Integer.parseInt(OrdAux2[1]));
	                 for(int m=0;m<6;m++) {
	                	 horAcum[m] |= cur.sched[m];
	                 }
	             }
	             
	             ord[c][CANTDIAS] = Main.eng.cantDias(horAcum);//dias
	             ord[c][CANTHORAS] = Main.eng.cantHoras(horAcum);//horas cursada
	             ord[c][CANTHORASOCIO] = Main.eng.cuentaOciosas(horAcum);//horas ociosas
	         }
	    
	     try{
	     // QuickSort always sorts ascending and does not keep the order of equal keys. Descending
	     // order comes from reversing the result.
	     this.QuickSort(comb,ord,0,ord.length-1,getType(mainord));
	     if(!isAscendent(mainord)) invertList(comb,ord,0,ord.length-1);
	     }catch(Exception ex){
	    	 Main.Err(ex.getMessage());
	     }
	     
	     mainord = this.getNextOrder(mainord);
	     if(mainord != -1)
	    	 this.SubOrdenar(comb,ord,0,comb.length-1,this.getMainOrder(),mainord);
	     
	     saveResultsOrden(comb);
	}
	
	/**
	 * Sorts the range lo0..hi0 inclusive by column criterio.
	 */
	private void QuickSort(String comb[], double ord[][], int lo0, int hi0, int criterio) throws Exception
    {
          int lo = lo0;
          int hi = hi0;

          if(hi0>lo0)
          {
              double mid = ord[(lo0+hi0)/2][criterio];
              
              while(lo<=hi)
              {
                  while((lo < hi0) && (ord[lo][criterio] < mid))++lo;
                  while((hi > lo0) && (ord[hi][criterio] > mid))--hi;

                  if(lo<=hi)
                  {
                      swap(comb,ord,lo,hi);
                      ++lo;
                      --hi;
                  }
              }

              if(lo0<hi) this.QuickSort(comb, ord, lo0, hi,criterio);
              if(lo<hi0) this.QuickSort(comb, ord, lo, hi0,criterio);
          }
    }
	
	/**
	 * 
	 * @param comb	la lista de resultados de la combinación con los índices
	 * @param ord	la lista con los ordenes
	 * @param i		ìndice a intercambiar con 
	 * @param j		el otro indice
	 */
    private void swap(String comb[], double ord[][], int i, int j)
    {
           double T[]; T = ord[i];
           String ax; ax = comb[i];
           ord[i] = ord[j]; 
           comb[i] = comb[j];
           ord[j] = T;   
           comb[j] = ax;
    }
    
    
    
    /**
     * Each run of equal values under the previous criterion is sorted by critLevel, then by the
     * following criteria inside that run. Example: keys [2,2,3,3,3] form runs 0..1 and 2..4.
     */
    private void SubOrdenar(String comb[], double ord[][], int lo0, int hi0,int prevCritLevel,int critLevel)
    {
    	
  	  	double aux;
  	  	
  	  	if(critLevel==-1) return;
  	  	
  	  	int prevTipoCrit = this.getType(prevCritLevel); 
  	  	int i,j,inicio,fin;
  	  	
  	  	// aux is the value of the current run under the previous criterion.
  	  	aux = ord[lo0][prevTipoCrit];
  	  	
        for(i=lo0+1;i<=hi0;i++){
        	
      		//Si aux es igual al valor de busqueda:
      		if(ord[i][prevTipoCrit]==aux)
      		{
      			inicio=i-1;
      			//no se sabe aun la posicion final
      			fin=hi0;
      			
      			//Verificar hasta donde los valores siguientes seran iguales
      			for(j=i+1; j<=hi0; j++)
	          	{
	      			if(ord[j][prevTipoCrit]!=aux){ fin = j-1; break; }
	          	}
      			
      			//Se ordena el tramo de valores iguales segun el sub-criterio
      			try{
	      			this.QuickSort(comb, ord, inicio, fin, this.getType(critLevel));
	      			if(!isAscendent(critLevel))invertList(comb,ord,inicio,fin);
      			}catch(Exception ex){
      				Main.Err(ex.getMessage());
      			}
      			
      			//Se aplica el siguiente criterio sobre el mismo tramo
      			j = getNextOrder(critLevel);
      			
      			this.SubOrdenar(comb,ord,inicio,fin,critLevel,j);
      			
      			//continuar despues del tramo
      			i=fin+1;
      			
      		 	if(i<=hi0)aux = ord[i][prevTipoCrit];
      		}else aux = ord[i][prevTipoCrit];
          }
    }

    private void invertList(String comb[], double ord[][], int lo0, int hi0)
    {
        int i;
    	// Swaps mirror pairs. For lo0=2 and hi0=5 this gives (2,5) then (3,4).
    	for(i=lo0;i<=(lo0+hi0)/2;++i) swap(comb,ord,i,hi0+lo0-i);
    }
	
	private void saveResultsOrden(String[] comb)
	{
			OutputStreamWriter w=null;
	
			File f = new File("Inscrip.dat");
			try{
				// The new order is written to a side file first and only then replaces
				// Inscrip.dat.
				w = new FileWriter("Inscrip.dat$");
			}catch(IOException ex){
				Main.Err(ex.getMessage());	
				return;
			}
			
			try{
				for(int i=0;i<comb.length;i++)
					w.write(comb[i]+"/");
			
				w.close();
			}catch(IOException ex) {
				Main.Err(ex.getMessage());	
			}
			
			
			// The open handles are released before Inscrip.dat is deleted and renamed.
			Main.eng.dat.Close();
					
				try {
					w.close();
				} catch (IOException e2) {
					Main.Err(e2.toString());
				}
				// Marks are tied to positions, which have just changed, so all of them are reset
				// to unmarked.
				Main.eng.dat.createCheckmarksFile();
				
				f.delete();
						
				f = new File("Inscrip.dat$");
						
				f.renameTo(new File("Inscrip.dat"));

			
			Main.eng.dat.Open();
			
			
			Main.eng.mainForm.showResult(0,true);
						
	}
}
