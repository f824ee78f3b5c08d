/*
 * Holds one row of the grafic_crestere table: an id, an integer luna, a float value and integer
 * type and sex codes.
 */
package com.zensaria.medlife.sqlite;

public class MedLifeTblGraficCrestere {
	private long graficcrestere_id;
	private int graficcrestere_luna;
	private float graficcrestere_value;
	private int graficcrestere_type;
	private int graficcrestere_sex;
	
	public MedLifeTblGraficCrestere() {}
	
	/**
	 * The value parameter is an int widened into the float field, so 12 is stored as 12.0; a
	 * fractional value can only be set through setGraficcrestere_value.
	 */
	public MedLifeTblGraficCrestere(long graficcrestere_id, int graficcrestere_luna, int graficcrestere_value, int graficcrestere_type, int graficcrestere_sex) {
		this.graficcrestere_id = graficcrestere_id;
		this.graficcrestere_luna = graficcrestere_luna;
		this.graficcrestere_value = graficcrestere_value;
		this.graficcrestere_type = graficcrestere_type;
		this.graficcrestere_sex = graficcrestere_sex;
	}

	public long getGraficcrestere_id() {
		return graficcrestere_id;
	}
	public void setGraficcrestere_id(long graficcrestere_id) {
		this.graficcrestere_id = graficcrestere_id;
	}
	public int getGraficcrestere_luna() {
		return graficcrestere_luna;
	}
	public void setGraficcrestere_luna(int graficcrestere_luna) {
		this.graficcrestere_luna = graficcrestere_luna;
	}
	public float getGraficcrestere_value() {
		return graficcrestere_value;
	}
	public void setGraficcrestere_value(float graficcrestere_value) {
		this.graficcrestere_value = graficcrestere_value;
	}
	public int getGraficcrestere_type() {
		return graficcrestere_type;
	}
	public void setGraficcrestere_type(int graficcrestere_type) {
		this.graficcrestere_type = graficcrestere_type;
	}
	public int getGraficcrestere_sex() {
		return graficcrestere_sex;
	}
	public void setGraficcrestere_sex(int graficcrestere_sex) {
		this.graficcrestere_sex = graficcrestere_sex;
	}
	
    @Override
    public String toString() {
    	// Builds a compact debug string; id 3, luna 6, value 7.5, type 1 and sex 2 give "ID:3 L:6
    	// V:7.5 T:1 S:2".
    	return "ID:"+graficcrestere_id+" L:"+graficcrestere_luna+" V:"+graficcrestere_value+" T:"+graficcrestere_type+" S:"+graficcrestere_sex;
    }

}
