/*
 * Iterates the integers from minValue to maxValue inclusive, and also offers static conversions
 * between int arrays and Integer lists. Because iterator returns this, one instance can be
 * consumed by a single for-each loop only.
 */
package org.lanbenex.pelvadex.tools;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.lanbenex.pelvadex.ui.UIConstants;

public class IntIterator implements Iterator<Integer>, Iterable<Integer>{

	private int maxValue;
	private int value;
	private String noMoreValuesString;
	
	public static List<Integer> toList(int[] array){
		List<Integer> selected = new ArrayList<Integer>();
		for (int element = 0; element < array.length; element++){
			selected.add(new Integer(array[element]));
		}
		return selected;
	}
	
	public static int[] toArray(List<Integer> myList){
		int[] result = new int[myList.size()];
		for(int ii=0; ii<myList.size(); ii++){
		    result[ii] = myList.get(ii).intValue();
		}
		return result;
	}

	public IntIterator(int minValue, int maxValue){
		Class<IntIterator> objectClass = IntIterator.class;
		MessageCatalog catalog = new MessageCatalog(objectClass.getClassLoader());
		catalog.loadCatalog(objectClass.getName());
		noMoreValuesString = catalog.translate("noMoreValues");
		this.maxValue = maxValue;
		// Starting one below minValue makes the first next return minValue; for (3, 5) the values
		// are 3, 4 and 5, and a maxValue below minValue yields none.
		value = minValue - 1;
	}

	@Override
	public boolean hasNext() {
		if (value < maxValue){
			return true;
		}
		return false;
	}

	@Override
	public Integer next() {
		if (hasNext()){
			value++;
		}else{
			// Exhaustion is signalled with a localized RuntimeException, not
			// NoSuchElementException.
			throw new RuntimeException(noMoreValuesString);
		}
		return value;
	}

	@Override
	public void remove() {
		throw new RuntimeException(UIConstants.getInstance().illegalOperationString);
	}

	@Override
	public Iterator<Integer> iterator() {
		return this;
	}

}
