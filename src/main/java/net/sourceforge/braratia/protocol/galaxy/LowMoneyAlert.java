/*
 * Warns that the national bank has fallen below a threshold. The threshold is one int, sent with
 * putInt and read back with getInt, and desc() prints it in decimal.
 */
package net.sourceforge.braratia.protocol.galaxy;

import java.io.IOException;

import net.sourceforge.braratia.common.ControlRights;
import net.sourceforge.braratia.protocol.ChaosStream;

public class LowMoneyAlert extends CivAlertPacket {
	
    /**
     * Package-private threshold, zero after the no-argument constructor until readObject sets it.
     */
    int value;

    public LowMoneyAlert() { }

    public LowMoneyAlert(int value) {
        this.value = value;
    }

    /**
     * @return Returns 'We're running low on funds.'
     */
    public String title() {
        return "We're running low on funds.";
    }

    /**
     * @return Returns 'We have less than [value] in the national bank.'
     */
    public String desc() {
        // For value 500 this yields 'We have less than 500 in the national bank.'; a negative
        // value prints with a minus sign.
        return "We have less than " + Integer.toString(value) + " in the national bank.";
    }

	@Override
	public ControlRights reqRights() {
		// Only the fourth of the four flags is set, as in the other low-resource alerts here.
		return new ControlRights(false, false, false, true);
	}

    public void writeObject(ChaosStream out) throws IOException {
        out.putInt(value);
    }

    public void readObject(ChaosStream in) throws IOException {
        value = in.getInt();
    }

    public boolean equals(Object o) {
        if (o == this) return true;
        if (!(o instanceof LowMoneyAlert)) return false;

        LowMoneyAlert c = (LowMoneyAlert) o;
        
        return (value == c.value) && super.equals(o);
    }
}
