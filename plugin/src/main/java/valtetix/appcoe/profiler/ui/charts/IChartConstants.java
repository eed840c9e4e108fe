/*
 * Integer codes from zero to nine, one for each chart kind.
 */
package valtetix.appcoe.profiler.ui.charts;

public interface IChartConstants {	
	int BAR=0;
	int MULTI_BAR=1;
	int LINE=2;
	int PIE=3;
	int STACKED=4;
	int SCATTER=5;
	int STOCK=6;
	int AREA=7;
	int SAMPLE=8;
	int BAR_WITH_TOOL_TIP=9;
}
