/*
 * Keeps an append-only list of doubles; getLastValue reads the newest one and needs at least one
 * value.
 */
package app.twitter;

import java.util.ArrayList;

public final class DataSeries 
{
	private ArrayList values;
	
	public DataSeries()
	{
		values = new ArrayList();
	}
	
	public final void addValue(double newValue)
	{
		// NaN, such as 0/0 from an empty average, is stored as 0.0.
		if (Double.isNaN(newValue))
			values.add(0.0);
		else
			values.add(newValue);
	}
	
	public final double getLastValue()
	{
		return (Double)values.get(values.size()-1);
	}
	
	public final int getSize()
	{
		return values.size();
	}

}
