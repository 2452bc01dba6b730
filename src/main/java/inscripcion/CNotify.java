/*
 * Gathers messages into one newline-separated text, flagged as pending until reset.
 */
package inscripcion;

public class CNotify {
	boolean flag = false;
	String msg = "";
	
	void addMsg(String s){
		flag = true;
		// The first message gets no leading newline.
		if(this.msg.equalsIgnoreCase(""))
			this.msg+=s;
		else
			this.msg+= "\n"+s;
	}
	
	void reset() {
		this.msg = "";
		this.flag = false;
	}
}
