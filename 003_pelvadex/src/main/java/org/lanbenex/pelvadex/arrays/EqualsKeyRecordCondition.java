package org.lanbenex.pelvadex.arrays;

import org.lanbenex.pelvadex.structures.KeyRecord;

/**
 * Vera per i record la cui chiave e' uguale (equals) alla chiave data.
 */
public class EqualsKeyRecordCondition<K, V extends KeyRecord<K>> implements
		Condition<V> {

	private final K key;

	public EqualsKeyRecordCondition(final K key) {
		this.key = key;
	}

	@Override
	public boolean check(final V value) {
		return key.equals(value.getKey());
	}
}
