/*
 * Logs a tab-separated memory line: label, used, free, total and max heap, each divided by 1000.
 */
package org.lanbenex.pelvadex.tools;

import org.apache.log4j.Logger;

public class MemoryTools {

	public static void logMemory(Logger logger, String label){
		logger.info(getMemoryLine(label));
	}

	public static void logMemory(java.util.logging.Logger logger, String label){
		logger.info(getMemoryLine(label));
	}

	private static String getMemoryLine(String label){
		long used;
		Runtime runtime = Runtime.getRuntime();
		// Garbage collection is requested before measuring. Example: total 200000000 and free
		// 50000000 give used 150000.
		runtime.gc();
		long total = runtime.totalMemory();
		long free = runtime.freeMemory();
		long max = runtime.maxMemory();
		used = (total - free)/1000;
		return label + "\t" + 
				used + "\t" + 
				free/1000 + "\t" + 
				total/1000 + "\t" + 
				max/1000;
	}
	
}
