/*
 * Strategy item kinds, each carrying its int code in value: Manual 0, Bidding 1, MimumGuarantee 2.
 */
package com.seldenix.ad2;

public enum AdStrategyType {
	Manual(0),
	Bidding(1),
	MimumGuarantee(2);

	public final int value;

	AdStrategyType(int value) {
		this.value = value;
	}

	public int getValue() {
		return this.value;
	}
}
