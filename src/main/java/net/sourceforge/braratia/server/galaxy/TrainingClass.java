/*
 * A group of howMany trainees on one course, with cycles set from the course length.
 */
package net.sourceforge.braratia.server.galaxy;

import net.sourceforge.braratia.common.TrainingCourse;

class TrainingClass
{
	public int howMany = 0;
	public int cycles = 0;
	public TrainingCourse theCourse = null;
	public TrainingClass(int howmany, TrainingCourse thecourse)
	{
		this.theCourse = thecourse;
		this.howMany = howmany;
		// For example, a 3-year course with civLoops of 4 gives 12 cycles.
		this.cycles = theCourse.getYears() * GalaxyServer.civLoops;
	}
}
