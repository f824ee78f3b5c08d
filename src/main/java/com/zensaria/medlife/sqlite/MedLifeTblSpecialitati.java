/*
 * Holds one specialty's numeric id and name as plain fields; the id is 0 and the name is null
 * until their setters run.
 */
package com.zensaria.medlife.sqlite;

/**
 * One medical specialty from the lista_specialitati table.
 */
public class MedLifeTblSpecialitati {
	private long specId;
	private String specName;

	public MedLifeTblSpecialitati() {
		super();
	}

	public long getSpecId() {
		return specId;
	}

	public void setSpecId(long specId) {
		this.specId = specId;
	}

	public String getSpecName() {
		return specName;
	}

	public void setSpecName(String specName) {
		this.specName = specName;
	}
}
