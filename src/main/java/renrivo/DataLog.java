package renrivo;

/**
 * Fixed-capacity log of perihelion records. Methods are synchronized because the log can be
 * written and read from different threads.
 */
class DataLog //helper class for saving perihelion advance data
{
	private final DataRecord[] buffer;
	private final int size;
	protected int inPt; //next write position in the data buffer

    protected DataLog(int size) 
    {
      this.size = size;
      buffer = new DataRecord[size];
      clear();
    }
    
    protected synchronized void clear() {
      inPt = 0;
    }
    
    protected synchronized int nInBuff() {
      return inPt;
    }

    /**
     * Records past capacity are dropped.
     */
    protected synchronized void put(double t, double p, Vector3 per, Vector3 aph){
      if (inPt < size) {
        buffer[inPt] = new DataRecord(inPt, t, p, per, aph);
        inPt++;
      }
    }
    
    /**
     * Returns a new all-zero record when the log is empty, never null.
     */
    protected synchronized DataRecord getLast(){
      DataRecord data = new DataRecord();
      if (inPt > 0) {
        data = buffer[inPt-1];
      }
      return data;
    }
    
    protected synchronized DataRecord get(int index){
    	  //User of this method has to ensure that index can not exceed allowed range
    	  //validity of the response should be checked
    	  if (index < inPt) return buffer[index];
          else return  new DataRecord(0, 0, 0, new Vector3(), new Vector3());
 	}
  }
