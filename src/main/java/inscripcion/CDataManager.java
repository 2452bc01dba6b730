package inscripcion;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.RandomAccessFile;

/**
 * Esta clase se encarga de la lectura del archivo de resultados y del archivo de marcas
 * guarda algunas variables de estado para optimizar el acceso
 */
public class CDataManager
{
	/**
	 * r holds the results as items each ended by '/'. m holds one byte per result at offset index:
	 * '1' if marked, '0' if not.
	 */
	private RandomAccessFile r = null, m = null;
	/**
	 * current and c keep the read position between getItem calls, so a call near the previous
	 * index needs only a short scan.
	 */
	int current = 0;
	int c;
	private String mark;
	
	/**
	 * Libera los accesos a los archivos y resetea algunas variables de estado interno
	 */
	public void Close()
	{
		try{
			// Both stay null until they are first opened, e.g. while Inscrip.dat cannot be created.
			if(r!=null)r.close();
			if(m!=null)m.close();
			current = 0;
		}catch(IOException ex){
			Main.Err(ex.getMessage());
		}
	}
	
	/**
	 * Abre los archivos de resultados y de marcas
	 */
	public void Open()
	{
		try{
			// Inscrip.dat must already exist, or r stays null. "rw" creates Marks.dat if it is
			// missing.
			r = new RandomAccessFile("Inscrip.dat","r");
			m = new RandomAccessFile("Marks.dat","rw");
		}catch(FileNotFoundException ex){
			Main.Err(ex.getMessage());
		}
	}
	
	/**
	 * Devuelve el contenido del elemento de Results solicitado
	 * 
	 * NOTA: Esta version de getItem funciona realizando llamadas sucesivas de acuerdo a la 
	 * posicion relativa de Read y el item solicitado.  Puede ser mucho mas rapida para un acceso
	 * secuencial o muy lenta si se realizan accesos 'aleatorios'
	 * 
	 * Las principales variables que determinan la posicion del acceso al archivo son:
	 * 		-current: la cantidad de items desde el punto inicial
	 * 		-c: el ultimo caracter leido en el archivo
	 * 
	 * @param index El numero correspondiente a la posicion del elemento
	 * 
	 * @return El texto del elemento seleccionado 
	 */
	public String getItem(int index)
	{
		String ret="";
		
		try{
			
			// Forward case: skip separators until current reaches index, then read up to the
			// item's '/'. That separator makes current index+1 and leaves the pointer at the next
			// item.
			if(current<=index)
			{
				while(current<index && c!=-1){
					c=r.read();
					if((char)c == '/')
						current++;
				}
				while(current==index && c!=-1){
					c=r.read();
					if((char)c != '/')
						ret+=String.valueOf((char)c);
					else
						current++;
				}
			}else{
				// Backward case: each byte is read and then stepped back over, so the pointer
				// moves one byte toward the start per turn.
				while(current>index && r.getFilePointer()>0){
					r.seek(r.getFilePointer()-1);
					c=r.read();
					r.seek(r.getFilePointer()-1);
					if((char)c == '/')
						current--;
					
				}
				// Prepends characters until the '/' before the item or the file start. This leaves
				// the pointer at the item start with current equal to index.
				while(current==index && r.getFilePointer()>0) {
					r.seek(r.getFilePointer()-1);
					c=r.read();
					if((char)c == '/')
						return ret;
					r.seek(r.getFilePointer()-1);
					ret = String.valueOf((char)c)+ret;
				}
				
			}
		}catch(IOException ex){
			Main.Err(ex.getMessage());
		}
		return ret;
		
	}
	
	/**
	 * Revisa el archivo de marcas para verificar el estado de un resultado
	 * 
	 * @param index el indice del resultado a verificar
	 * 
	 * @return true o false segun si el resultado esta marcado
	 */
	public boolean isMarked(int index){
		boolean ret = false;
		
		try {
			// The result index is used directly as the byte offset in the marks file.
			m.seek(index);
			ret=(m.readByte()=='1');
		} catch (IOException e) {
			e.printStackTrace();
		}
		
		return ret;
	}
	
	public void setCheckmark(int index, boolean to){
		try {
			m.seek(index);
			m.writeByte(to?'1':'0');
		} catch (IOException e) {e.printStackTrace();}
		
	}
	
	public void createCheckmarksFile(){
		try {
			// This uses and closes its own handle on m, so Open must be called again before marks
			// are read.
			m = new RandomAccessFile("Marks.dat","rw");
			try{
				//inicializar todas las marcas como desmarcadas
				for(int i = 0;i<Engine.cantResults;i++)m.writeByte('0');
				m.close();
			}catch(IOException ex){
				Main.Err(ex.getMessage());
			}
		}catch(FileNotFoundException ex){
			Main.Err(ex.getMessage());
		}
	}
}
