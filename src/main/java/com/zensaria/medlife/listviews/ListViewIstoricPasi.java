/*
 * Holds one istoric_pasi record: an id passed as serverId, pasi and secunde counts and a data
 * string, all fixed in the constructor and read through getters.
 */
package com.zensaria.medlife.listviews;

public class ListViewIstoricPasi {
	private int istoric_pasi_id, istoric_pasi_pasi, istoric_pasi_secunde;
	private String istoric_pasi_data;
	
	public ListViewIstoricPasi(int serverId, int pasi, int secunde, String data) {
		// The serverId argument is stored as istoric_pasi_id.
		this.istoric_pasi_id = serverId;
		this.istoric_pasi_pasi = pasi;
		this.istoric_pasi_secunde = secunde;
		this.istoric_pasi_data = data;
	}

	public int getIstoric_pasi_id() {
		return istoric_pasi_id;
	}
	
	public int getIstoric_pasi_pasi() {
		return istoric_pasi_pasi;
	}
	
	public int getIstoric_pasi_secunde() {
		return istoric_pasi_secunde;
	}
	
	public String getIstoric_pasi_data() {
		return istoric_pasi_data;
	}
	
	
	public String toString() {
		// Omits the data string, e.g. id 12, pasi 3400, secunde 1800 gives 12. 3400 1800.
		return istoric_pasi_id + ". " + istoric_pasi_pasi + " " + istoric_pasi_secunde;
	}
}
