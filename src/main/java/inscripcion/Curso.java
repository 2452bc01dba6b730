package inscripcion;

public class Curso {
	//cada int de sched representa un dia (0 lunes - 5 sabado)
	//y cada bit una media hora a partir de las 7:00
	int[] sched = new int[6];
	
	/**
	 * The masks are filled on first construction. mask[i] is 1<<i, and mask[31] is negative.
	 */
	private static int[] mask = new int[32];
	
	String[] info=null;
	String id=null;
	
	public Curso(String id_,String[] inf){
		//inicializar mascara
		if(mask[0]==0){
			// mask[0] stays 0 only until the first fill, so this check runs the fill once.
			mask[0] = 1;
			for(byte i=1;i<32;i++) mask[i] = mask[i-1]<<1;
		}
		
		id = id_;
		info = inf;
	}
		
	public void addHorario(String hor) throws ExcHorario, WarnHorario{
		int day = 0,pos = 0,inicio = 0,fin = 0,aux = 0,temp=0;
		// Text up to the first space is dropped. Then come the day name, a space, the start
		// "HH:MM" at pos and the end "HH:MM" at pos+6.
		hor = hor.substring(hor.indexOf(" ")+1);
		
		//extraer dia de la semana
		if(hor.startsWith("lunes")){day=0;pos=6;}
			else if(hor.startsWith("martes")){day=1;pos=7;}
			else if(hor.startsWith("miercoles")){day=2;pos=10;}
				else if(hor.startsWith("jueves")){day=3;pos=7;}
					else if(hor.startsWith("viernes")){day=4;pos=8;}
						else if(hor.startsWith("sabado")){day=5;pos=7;}
							else throw(new ExcHorario(
									"D\u00eda de la semana no reconocido\nDatos: "+hor));
		//leer horario de inicio
		aux = Integer.parseInt(hor.substring(pos,pos+2));
		// Bit index is (hour-7)*2, plus one for any minutes other than "00". Example: "lunes 08:30
		// 10:00" gives bits 3 to 5. Hours before 7 give a negative index, refused below.
		inicio = (aux-7)*2;
		if(!hor.substring(pos+3,pos+5).endsWith("00"))inicio++;
		
		//leer horario de fin
		aux = Integer.parseInt(hor.substring(pos+6,pos+8));
		// fin is exclusive, so inicio equal to fin is a class of no length.
		fin = (aux-7)*2;
		if(!hor.substring(pos+9,pos+11).endsWith("00"))fin++;
		
		//verificar valores validos
		if(inicio>=fin)throw(new ExcHorario("Inicio posterior a fin o tiempo nulo:\nDatos: "+hor));		
		if(inicio<0||fin>32)throw(new ExcHorario("Horario fuera del rango de 7:00 a 23:00:\nDatos: "+hor));
		
		//generar la mascara del horario
		for(aux=inicio;aux<fin;aux++){temp|=mask[aux];}
		//verificar superposición
		if((sched[day]&temp)!=0)throw(new WarnHorario (
									"Superposici\u00f3n horaria en curso "+id));
		
		//agregar oferta de horario al curso correspondiente
		sched[day]|=temp;
		
	}

	//excepciones
	
	public static class ExcHorario extends Exception{
		public ExcHorario(String s){super(">Error al procesar horario:\n"+s);}
	}
	/**
	 * Thrown before the merge, so on overlap sched is left unchanged.
	 */
	class WarnHorario extends Exception{
		public WarnHorario(String s){super(s);}
	}
	
	//métodos
	
	public static int intCount(int c){
		// Counts set bits, for example the number of half-hours in one day.
		int ret = 0;
		
		for(int i=0;i<32;i++)if((c&mask[i])!=0) ret++;
		return ret;
	}
	
	public static boolean HayClase(Curso cur, int dia, int index){
		return (cur.sched[dia]&mask[index])!=0;
	}
	
	//funciones utiles
	
	public static boolean getBitAt(int val, int index){
		return (val&mask[index])!=0;
	}
	
	public static int setBitAt(boolean val, int original, int index){
		if(val) original|=mask[index];
		else original&=~mask[index];
		return original;
	}
	
	public static void printBits(int val){
		for(int i=0;i<32;i++)System.out.print((val&mask[i])!=0?1:0);
			System.out.print("\n");
	}
	
	public static String getBitsRepresent(int val){
		String ret = "";
		// Bit 31 comes first, so the string reads most significant bit first.
		for(int i=31;i>=0;i--)ret+=(val&mask[i])!=0?1:0;
		return ret;
	}
	
}
