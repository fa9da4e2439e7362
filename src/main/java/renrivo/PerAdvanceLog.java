/*
 * Records perihelion-angle samples against time in a fixed-size array, with slot 0 holding a zero
 * record. Each sample taken after the start is appended and gets a least-squares line fitted over
 * every sample so far. put and get are synchronized, so one thread can write while another reads.
 */
package renrivo;

class PerAdvanceLog {

    protected int size;
    protected PerAdvanceLogRecord record;
    protected PerAdvanceLogRecord advanceLog[];
    protected int lastEntry;

    protected PerAdvanceLog(int size) {
        this.size = size;
        reset();
    }

    protected void reset() {
        advanceLog = new PerAdvanceLogRecord[size];
        advanceLog[0] = new PerAdvanceLogRecord(0, 0, new AdvanceLine());
        lastEntry = 0;
    }

    /**
     * Least-squares fit over slots 1..index; for example, points (1,2) and (2,4) give m =
     * (20−18)/(10−9) = 2 and c = 0.
     */
    private AdvanceLine averageRate(int index){
        double sum_x=0,sum_y=0,sum_xy=0,sum_x2=0,m,c; 
        for (int i=1; i <= index; i++){
            sum_x=sum_x+advanceLog[i].time;
            sum_y=sum_y+advanceLog[i].dPerAng;  
            sum_xy=sum_xy+advanceLog[i].time*advanceLog[i].dPerAng;  
            sum_x2=sum_x2+Math.pow(advanceLog[i].time,2);  
        }
        m=(index*sum_xy-sum_x*sum_y)/(index*sum_x2-Math.pow(sum_x,2));
        c=(sum_y-m*sum_x)/(index);
        return(new AdvanceLine(m,c));
    }

    protected synchronized void put(double t, double dPerihel) {
        // Once the last slot is filled, further samples are dropped.
        if (lastEntry == size - 1) {
            return;
        }
        record = new PerAdvanceLogRecord(t, dPerihel, new AdvanceLine());
// exclude initial zeros
        if (t > 0.001){
            lastEntry++;
            advanceLog[lastEntry] = record; 
            // A single point has no slope; its record keeps the zero line.
            if (lastEntry > 1) record.advanceLine = averageRate(lastEntry);
            advanceLog[lastEntry] = record;
        } else advanceLog[lastEntry] = record;                 
    }

    /**
     * Indices past lastEntry get a fresh zero record instead of an array lookup.
     */
    protected synchronized PerAdvanceLogRecord get(int index) {
        if (index > lastEntry) {
            return new PerAdvanceLogRecord(0, 0, new AdvanceLine());
        }
        return advanceLog[index];
    }        
 
}
