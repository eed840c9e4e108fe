package valtetix.appcoe.profiler.ui.actions;

import valtetix.appcoe.profiler.core.data.DataSet;

import org.eclipse.core.commands.AbstractHandler;
import org.eclipse.core.commands.ExecutionEvent;
import org.eclipse.core.commands.ExecutionException;
import org.eclipse.core.commands.common.NotDefinedException;

public class TimeUnitsHandler extends AbstractHandler {


	
	@Override
	public boolean isEnabled() {
		// The unit commands are enabled only while the Y-axis label contains "Time".
		return DataSet.getInstance().getYLabel().contains("Time");
	}
	
	@Override
	public Object execute(ExecutionEvent event) throws ExecutionException {
		
		
		// Time units are stored as nanoseconds per display unit: 1 for nanoseconds, 1000 for
		// microseconds, 1000000 for milliseconds and 1000000000 for seconds.
		long timeUnits = DataSet.getInstance().getTimeUnits();
		String name = "";
		
		try {
			name = event.getCommand().getName();
		} catch (NotDefinedException e) {
			e.printStackTrace();
		}
		
		// If the command name cannot be read it stays "" and matches no branch. The unchanged
		// value is then written back.
		if(name.equals("Seconds")){
			if(timeUnits == 1000000000){ // No change needed if current value is seconds
				return null;
			}
			timeUnits = 1000000000;
		}else if(name.equals("Milli Seconds")){
			if(timeUnits == 1000000){ // No change needed if current value is milli seconds
				return null;
			}
			timeUnits = 1000000;
		}else if(name.equals("Micro Seconds")){
			if(timeUnits == 1000){ // No change needed if current value is micro seconds
				return null;
			}
			timeUnits = 1000;
		}else if(name.equals("Nano Seconds")){
			if(timeUnits == 1){ // No change needed if current value is nano seconds
				return null;
			}
			timeUnits = 1;
		}
		DataSet.getInstance().setTimeUnits(timeUnits);
		return null;
	}


}
