/*
 * Holds one row of the grafic_evolgr table: an int id, a text luna and a float value, filled from
 * a cursor by its data source or through the three-argument constructor.
 */
package com.zensaria.medlife.sqlite;

public class MedLifeTblGraficEvolutieGreutate {
	private int graficcrestere_id;
	private String graficcrestere_luna;
	private float graficcrestere_value;
	
	public MedLifeTblGraficEvolutieGreutate() {}
	
	/**
	 * The value parameter is an int widened into the float field, so 70 becomes 70.0.
	 */
	public MedLifeTblGraficEvolutieGreutate(int graficcrestere_id, String graficcrestere_luna, int graficcrestere_value) {
		this.graficcrestere_id = graficcrestere_id;
		this.graficcrestere_luna = graficcrestere_luna;
		this.graficcrestere_value = graficcrestere_value;
	}
	
	public int getGraficcrestere_id() {
		return graficcrestere_id;
	}
	public void setGraficcrestere_id(int graficcrestere_id) {
		this.graficcrestere_id = graficcrestere_id;
	}
	public String getGraficcrestere_luna() {
		return graficcrestere_luna;
	}
	public void setGraficcrestere_luna(String graficcrestere_luna) {
		this.graficcrestere_luna = graficcrestere_luna;
	}
	public float getGraficcrestere_value() {
		return graficcrestere_value;
	}
	public void setGraficcrestere_value(float graficcrestere_value) {
		this.graficcrestere_value = graficcrestere_value;
	}
	
    @Override
    public String toString() {
    	// Leaves luna out: id 4 and value 70.5 give "ID:4 V:70.5".
    	return "ID:"+graficcrestere_id+" V:"+graficcrestere_value;
    }

}
