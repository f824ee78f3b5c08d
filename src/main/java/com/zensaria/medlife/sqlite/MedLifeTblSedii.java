/*
 * Plain holder for an id, a name and a location, filled by MedLifeTblSediiDataSource; toString
 * returns only the name, so printing the object shows just that name.
 */
package com.zensaria.medlife.sqlite;

public class MedLifeTblSedii {
	private long sediiId;
	private String sediiName;
	private String sediiLoc;

	public MedLifeTblSedii() {
		super();
	}

	public MedLifeTblSedii(long sediiId, String sediiName, String sediiLoc) {
		super();
		this.sediiId = sediiId;
		this.sediiName = sediiName;
		this.sediiLoc = sediiLoc;
	}

	public long getSediiId() {
		return sediiId;
	}

	public void setSediiId(long id) {
		this.sediiId = id;
	}

	public String getSediiName() {
		return sediiName;
	}

	public void setSediiName(String sediiName) {
		this.sediiName = sediiName;
	}

	public String getSediiLoc() {
		return sediiLoc;
	}

	public void setSediiLoc(String sediiLoc) {
		this.sediiLoc = sediiLoc;
	}

	@Override
	public String toString() {
		return sediiName;
	}
}
