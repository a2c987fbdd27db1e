package org.lanbenex.pelvadex.arrays;

import java.util.ArrayList;
import java.util.List;

/**
 * Filtra una sequenza di valori, tenendo quelli che soddisfano la
 * condizione.
 */
public class Filter<T> {

	private final Condition<T> condition;

	public Filter(final Condition<T> condition) {
		this.condition = condition;
	}

	/**
	 * @return la lista, nell'ordine dato, dei valori per cui la condizione e'
	 *         vera
	 */
	public List<T> filter(final Iterable<T> values) {
		List<T> result = new ArrayList<T>();
		for (T value : values) {
			if (condition.check(value)) {
				result.add(value);
			}
		}
		return result;
	}
}
