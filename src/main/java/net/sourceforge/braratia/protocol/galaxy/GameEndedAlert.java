package net.sourceforge.braratia.protocol.galaxy;

import java.io.IOException;

import net.sourceforge.braratia.common.ControlRights;
import net.sourceforge.braratia.protocol.ChaosStream;

/**
 * Alert that closes a game; its single boolean picks between two fixed desc messages. True means
 * all enemies were destroyed, and false means the player lasted to the end. Title and desc are
 * final, and the flag defaults to false.
 */
public class GameEndedAlert extends CivAlertPacket {

	public boolean enemiesDestroyed = false;
	
	public GameEndedAlert() {}
	
	/**
	 * The flag given here is what writeObject sends and what desc reads to choose its message.
	 */
	public GameEndedAlert(boolean b) {
		enemiesDestroyed = b;
	}
	
	public final String title() {
		return "Game over.";
	}
	
	public final String desc() {
		if(enemiesDestroyed) {
			return "Congratulations!  You crushed all your enemies and were victorious!";
		} else {
			return "Congratulations!  You survived to the end of the game!  Well done.";
		}
	}
	
	public ControlRights reqRights() {
	    return new ControlRights();
	}
	
	/**
	 * readObject reads the flag back, for desc.
	 */
	public void writeObject(ChaosStream out) throws IOException {
		out.putBoolean(enemiesDestroyed);
	}
	
	public void readObject(ChaosStream in) throws IOException {
		enemiesDestroyed = in.getBoolean();
	}
	
	public boolean equals(Object o) {
		
		if(o == this) {
		    return true;
		}    
		
		if(!(o instanceof GameEndedAlert)) {
		    return false;
		}    
		
		GameEndedAlert c = (GameEndedAlert)
		                   o;
		return super.equals(o);
	}
	
}
