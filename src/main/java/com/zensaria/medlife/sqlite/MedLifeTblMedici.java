/*
 * Holds one row of the lista_medici table: two long ids, six text fields and a long medicisediu.
 * The data source creates it with the no-argument constructor and fills it through the setters in
 * allColumns order. toString returns medicidenumire, so any code that shows the object as text
 * shows that value, or null when it was never set.
 */
package com.zensaria.medlife.sqlite;

public class MedLifeTblMedici {

	/**
	 * Value of lista_medici_app_id, the column the data source uses for single-row lookup and for
	 * reading back an insert.
	 */
	private long mediciappId;
	/**
	 * Value of lista_medici_id, stored apart from mediciappId; no shown query uses it as a key.
	 */
	private long mediciId;
	private String medicidenumire;
	private String medicidescr;
	private String medicitelefon;
	private String medicispecialitate;
	private String medicicodparafa;
	private String medicigrad;
	/**
	 * Stored as a long, while the data source's lookup by sediu takes it as a String bound as a
	 * parameter.
	 */
	private long medicisediu;

	public MedLifeTblMedici() {
	}

	/**
	 * Parameters follow the table's column order, from lista_medici_app_id through
	 * lista_medici_sediu.
	 */
	public MedLifeTblMedici(long mediciappId, long mediciId,
			String medicidenumire,
			String medicidescr,
			String medicitelefon,
			String medicispecialitate,
			String medicicodparafa,
			String medicigrad,
			long medicisediu) {
		this.mediciappId = mediciappId;
		this.mediciId = mediciId;
		this.medicidenumire = medicidenumire;
		this.medicidescr = medicidescr;
		this.medicitelefon = medicitelefon;
		this.medicispecialitate = medicispecialitate;
		this.medicicodparafa = medicicodparafa;
		this.medicigrad = medicigrad;
		this.medicisediu = medicisediu;
	}


	public long getMediciappId() {
		return mediciappId;
	}

	public void setMediciappId(long mediciappId) {
		this.mediciappId = mediciappId;
	}
	
	public long getMediciId() {
		return mediciId;
	}

	public void setMediciId(long mediciId) {
		this.mediciId = mediciId;
	}
	
	public String getMedicidenumire() {
		return medicidenumire;
	}

	public void setMedicidenumire(String medicidenumire) {
		this.medicidenumire = medicidenumire;
	}

	public String getMedicidescr() {
		return medicidescr;
	}

	public void setMedicidescr(String medicidescr) {
		this.medicidescr = medicidescr;
	}
	
	public String getMedicitelefon() {
		return medicitelefon;
	}

	public void setMedicitelefon(String medicitelefon) {
		this.medicitelefon = medicitelefon;
	}
	
	public String getMedicispecialitate() {
		return medicispecialitate;
	}

	public void setMedicispecialitate(String medicispecialitate) {
		this.medicispecialitate = medicispecialitate;
	}
	
	public String getMedicicodparafa() {
		return medicicodparafa;
	}

	public void setMedicicodparafa(String medicicodparafa) {
		this.medicicodparafa = medicicodparafa;
	}
	
	public String getMedicigrad() {
		return medicigrad;
	}

	public void setMedicigrad(String medicigrad) {
		this.medicigrad = medicigrad;
	}
	
	public long getMedicisediu() {
		return medicisediu;
	}

	public void setMedicisediu(long medicisediu) {
		this.medicisediu = medicisediu;
	}

	  /**
	   * Returns null for an object built with the no-argument constructor whose name was never
	   * set.
	   */
	  @Override
	  public String toString() {
	    return medicidenumire;
	  }

}
