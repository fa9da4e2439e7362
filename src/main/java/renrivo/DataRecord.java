package renrivo;

/**
 * One perihelion event: when it occurred, the time since the previous one, and the perihelion and
 * aphelion positions.
 */
class DataRecord //helper class for saving information about perihelion etc.
{
	public int n; //index of the record in the data log
	public double time; // time counted from beginning of the simulation, seconds
	public double period; //time since previous perihelion, seconds
	public Vector3 perihelion; // perihelion of traject (of planet around Sun)
	public Vector3 aphelion; // aphelion of traject
	
	public DataRecord()
	{
		n = 0;
		time = 0;
	    period = 0;
	    perihelion = new Vector3();
	    aphelion = new Vector3();
	}
	
	public DataRecord(int n, double t, double p, Vector3 per, Vector3 aph)
	{
		this.n = n;
		time = t;
	    period = p;
	    // Vectors are stored as passed in, not copied.
	    perihelion = per;
	    aphelion = aph;	}

	/**
	 * Function returns true if the record is empty
	 * 
	 * @return True if data record is empty
	 */
	public boolean isEmpty()
	{
		// A record counts as empty only if every field except n is zero, matching the placeholders
		// returned by DataLog.
		return (time == 0 && period == 0 && perihelion.isZero() && aphelion.isZero());
	}
}
