/*
 * Holds one medical centre's record as mutable fields, set one by one after the no-argument
 * constructor. Nothing here checks or converts values, so a text field stays null and a number
 * stays 0 until its setter runs.
 */
package com.zensaria.medlife.sqlite;

/**
 * One medical centre from the centremedlife table. The coordinates are kept as text, the way the
 * map link uses them.
 */
public class MedLifeTblCentreMedlife {
	private long id;
	private long type;
	private String denumire;
	/**
	 * Latitude and longitude stay as text; this class neither parses them nor checks their range.
	 */
	private String lat;
	private String lng;
	private String oras;
	private String address;
	private String phone;
	private String img;
	private String descriere;
	/**
	 * Sort position of the centre, stored as given, with no check for duplicates or order.
	 */
	private long order;

	public MedLifeTblCentreMedlife() {
		super();
	}

	public long getId() {
		return id;
	}

	public void setId(long id) {
		this.id = id;
	}

	public void setType(long type) {
		this.type = type;
	}

	public String getDenumire() {
		return denumire;
	}

	public void setDenumire(String denumire) {
		this.denumire = denumire;
	}

	public String getLat() {
		return lat;
	}

	public void setLat(String lat) {
		this.lat = lat;
	}

	public String getLng() {
		return lng;
	}

	public void setLng(String lng) {
		this.lng = lng;
	}

	public String getOras() {
		return oras;
	}

	public void setOras(String oras) {
		this.oras = oras;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public String getImg() {
		return img;
	}

	public void setImg(String img) {
		this.img = img;
	}

	public String getDescriere() {
		return descriere;
	}

	public void setDescriere(String descriere) {
		this.descriere = descriere;
	}

	public void setOrder(long order) {
		this.order = order;
	}
}
