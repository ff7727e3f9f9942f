package fi.oblenex.service.database;

import java.util.Date;

/**
 * Simple data object that connects some data to a start time and end time.
 *
 */
public class TimedData {


    /**
     * Both dates and the data array are stored by reference, not copied. Changes made through the
     * caller's objects or through the getters show up in this instance.
     */
    private Date startTime = null;
    private Date endTime = null;
    private byte[] data = null;

    /**
     * Create a new timed data object.
     *
     * @param startTime Start time.
     * @param endTime End time.
     * @param data Data array.
     */
    public TimedData(Date startTime, Date endTime, byte[] data) {
        this.startTime = startTime;
        this.endTime = endTime;
        this.data = data;
    }

    /**
     * Gets end time.
     *
     * @return The end time.
     */
    public Date getEndTime() {
        return endTime;
    }

    /**
     * Gets start time.
     *
     * @return The start time.
     */
    public Date getStartTime() {
        return startTime;
    }

    /**
     * Gets data.
     *
     * @return The data
     */
    public byte[] getData() {
        return data;
    }
    
}
