package valtetix.appcoe.profiler.core.data;

/**
 * 
 * Represents a record in the dataset. 
 */
public class Record 
{
	/** Value on x-axis */
	private String xAxisValue = null;
	/** Value on y-axis */
	private long yAxisValue = 0;
    
	/**
	 * Constructor
	 * @param xAxisValue value for x-axis
	 * @param yAxisValue value for y-axis
	 */
	public Record(String xAxisValue, long yAxisValue) 
    {
        this.xAxisValue = xAxisValue;
        // Y is kept as a whole long and callers divide before constructing, so 2,500 ns at
        // timeUnits 1000 is stored as 2.
        this.yAxisValue = yAxisValue;
    }
	
	/**
	 * Get x-axis value.
	 * @return x-axis value
	 */
    public String getXAxisValue() 
    {
        return xAxisValue;
    }
    
    /**
	 * Get y-axis value.
	 * @return y-axis value
	 */
    public long getYAxisValue() 
    {
        return yAxisValue;
    }
    
}
