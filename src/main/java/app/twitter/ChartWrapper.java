/*
 * Wraps a JFreeChart vertical XY line chart, with legend and tooltips on and URLs off. Both
 * constructors build an XYSeriesCollection, the chart over it and a ChartFrame holding the chart.
 * The other methods edit the collection, and the chart redraws from it. addPoint and getSeries
 * always use the series at index 0, so with the three-argument constructor, or after clear, a
 * series has to be added first.
 */
package app.twitter;

import javax.swing.JPanel;

import org.jfree.chart.ChartFactory;
import org.jfree.chart.ChartFrame;
import org.jfree.chart.JFreeChart;
import org.jfree.chart.plot.PlotOrientation;
import org.jfree.data.xy.XYSeries;
import org.jfree.data.xy.XYSeriesCollection;

public final class ChartWrapper 
{
	private XYSeriesCollection seriesCollection;
	private ChartFrame frame;
	
	public ChartWrapper(String seriesName, String frameTitle, String xLabel, String yLabel)
	{
		seriesCollection = new XYSeriesCollection();
		seriesCollection.addSeries(new XYSeries(seriesName));
	    JFreeChart chart = ChartFactory.createXYLineChart(frameTitle, xLabel, yLabel, seriesCollection, PlotOrientation.VERTICAL, true, true, false);
	    frame = new ChartFrame(frameTitle, chart);
	}
	
	public ChartWrapper(String frameTitle, String xLabel, String yLabel)
	{
		seriesCollection = new XYSeriesCollection();
	    JFreeChart chart = ChartFactory.createXYLineChart(frameTitle, xLabel, yLabel, seriesCollection, PlotOrientation.VERTICAL, true, true, false);
	    frame = new ChartFrame(frameTitle, chart);
	}
	
	public final void addPoint(double x, double y)
	{
		seriesCollection.getSeries(0).add(x, y);
	}
	
	public final XYSeries getSeries()
	{
		return seriesCollection.getSeries(0);
	}
	
	public final void addSeries(XYSeries newSeries)
	{
		seriesCollection.addSeries(newSeries);
	}
	
	public final void removeSeries(XYSeries series)
	{
		seriesCollection.removeSeries(series);
	}
	
	public final JPanel getChartPanel()
	{
		// The frame itself is never handed out; callers get only its chart panel to place in their
		// own window.
		return frame.getChartPanel();
	}
	
	public final void clear()
	{
		seriesCollection.removeAllSeries();
	}

}
