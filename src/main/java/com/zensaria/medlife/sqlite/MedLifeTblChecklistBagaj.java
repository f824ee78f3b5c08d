/*
 * Holds one checklist row in memory, an id, title, type code and active flag, set either all at
 * once through the four-argument constructor or one field at a time through the setters, as the
 * checklist data source does when it converts a cursor row.
 */
package com.zensaria.medlife.sqlite;

public class MedLifeTblChecklistBagaj {
	
	private long checklist_id;
	private int checklist_type;
	private int checklist_active;
	private String checklist_title;

	public MedLifeTblChecklistBagaj() {
	
	}
	
	/**
	 * Arguments come as id, title, type, active, the same order as the data source's column list
	 * rather than the order the fields are declared in.
	 */
	public MedLifeTblChecklistBagaj(long checklist_id, String checklist_title, int checklist_type, int checklist_active) {
		this.checklist_id = checklist_id;
		this.checklist_title = checklist_title;
		this.checklist_type = checklist_type;
		this.checklist_active = checklist_active;
	}
	
	public long getChecklist_id() {
		return checklist_id;
	}

	public void setChecklist_id(long checklist_id) {
		this.checklist_id = checklist_id;
	}

	public int getChecklist_type() {
		return checklist_type;
	}

	public void setChecklist_type(int checklist_type) {
		this.checklist_type = checklist_type;
	}

	public int getChecklist_active() {
		return checklist_active;
	}

	public void setChecklist_active(int checklist_active) {
		this.checklist_active = checklist_active;
	}

	public String getChecklist_title() {
		return checklist_title;
	}

	public void setChecklist_title(String checklist_title) {
		this.checklist_title = checklist_title;
	}
}
