/*
 * Alert that the civilization's tax rate changed. It carries the rate as a short in hundredths of
 * a percent, sent with putShort and read back with getShort.
 */
package net.sourceforge.braratia.protocol.galaxy;

import java.io.IOException;

import net.sourceforge.braratia.common.ControlRights;
import net.sourceforge.braratia.protocol.ChaosStream;

public class TaxesChangedAlert extends CivAlertPacket {
	
	/**
	 * Stored in hundredths of a percent, so 1250 means 12.5%.
	 */
	public short taxes;

	public TaxesChangedAlert() { }

    public TaxesChangedAlert(short t) {
    	taxes = t;
    }

    /**
     * @return Returns 'The civilization tax rate has been changed.'
     */
    public final String title() {
        return "The civilization tax rate has been changed.";
    }

    /**
     * @return Returns 'New tax rate: [taxrate]%'
     */
    public final String desc() {
        // Divides by 100f to get a float, so taxes 1250 prints 'New tax rate: 12.5%'. The short
        // range limits the shown rate to -327.68 through 327.67.
        return "New tax rate: " + Float.toString(taxes/100f) + "%";
    }

	@Override
	public ControlRights reqRights() {
		return new ControlRights();
	}

    public void writeObject(ChaosStream out) throws IOException {
        out.putShort(taxes);
    }

    public void readObject(ChaosStream in) throws IOException {
        taxes = in.getShort();
    }

    public boolean equals(Object o) {
        if (o == this) return true;
        if (!(o instanceof TaxesChangedAlert)) return false;

        TaxesChangedAlert c = (TaxesChangedAlert) o;

        return ((taxes == c.taxes) &&
		super.equals(o));
    }
}
