/*
 * Control request that carries one TrainingCourse to be added to the civilization; the course is
 * the only serialized field, so readObject on a fresh instance restores it completely.
 */
package net.sourceforge.braratia.protocol.galaxy;

import java.io.IOException;

import net.sourceforge.braratia.common.ControlRights;
import net.sourceforge.braratia.common.TrainingCourse;
import net.sourceforge.braratia.protocol.ChaosStream;
import net.sourceforge.braratia.protocol.Route;

public class AddTrainingCoursePacket extends CivControlPacket
{
	public TrainingCourse theCourse;

	public AddTrainingCoursePacket()
	{}

	public AddTrainingCoursePacket(Route r, TrainingCourse tc)
	{
		super(r);
		// The route goes to the parent packet; this class keeps only the course.
		theCourse = tc;
	}

	public String description()
	{
		return "add a new training course to the civilization.";
	}

	public ControlRights reqRights()
	{
		return new ControlRights(false, false, false, true);
	}

	public void writeObject(ChaosStream out) throws IOException
	{
		out.writeObject(theCourse);
	}

	public void readObject(ChaosStream in) throws IOException
	{
		theCourse = (TrainingCourse) in.readObject();
	}

	public boolean equals(Object o)
	{
		if (o == this)
			return true;
		if ( !(o instanceof AddTrainingCoursePacket))
			return false;
		AddTrainingCoursePacket c = (AddTrainingCoursePacket) o;
		// Equality needs the very same TrainingCourse instance plus whatever the superclass
		// compares.
		return theCourse == c.theCourse && super.equals(o);
	}

}
