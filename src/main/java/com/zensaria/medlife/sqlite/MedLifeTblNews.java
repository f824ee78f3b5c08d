/*
 * Holds one news item as eleven values: id, name, description, photo, a long seen value, short
 * text, data, a long order, url, phone and type. It has a no-argument constructor for filling
 * through the setters and a full constructor that sets every field in that order. toString returns
 * newsName, so any code that shows the object as text shows the name, or null when it was never
 * set.
 */
package com.zensaria.medlife.sqlite;

public class MedLifeTblNews {

	private long newsId;
	private String newsName;
	private String newsDesc;
	private String newsPhoto;
	/**
	 * A long rather than a flag, so it can hold any numeric value given to the setter.
	 */
	private long newsSeen;
	private String newsShort;
	private String newsData;
	/**
	 * Numeric, so code that sorts on it compares numbers rather than text.
	 */
	private long newsOrder;
	private String newsUrl;
	private String newsPhone;
	private String newsType;


	
	public MedLifeTblNews() {
	}

	/**
	 * The argument order must match the fields: id, name, desc, photo, seen, short, data, order,
	 * url, phone, type; several neighbours share a type, so a swap still compiles.
	 */
	public MedLifeTblNews(long newsId, String newsName, String newsDesc, String newsPhoto, long newsSeen, String newsShort, String newsData, long newsOrder, 
			String newsUrl, String newsPhone, String newsType) {
		this.newsId = newsId;
		this.newsName = newsName;
		this.newsDesc = newsDesc;
		this.newsPhoto = newsPhoto;
		this.newsSeen = newsSeen;
		this.newsShort = newsShort;
		this.newsData = newsData;
		this.newsOrder = newsOrder;
		this.newsUrl = newsUrl;
		this.newsPhone = newsPhone;
		this.newsType = newsType;
	}


	public long getNewsId() {
		return newsId;
	}

	/**
	 * The parameter is named id, not newsId, so the this prefix is not needed here but is
	 * harmless.
	 */
	public void setNewsId(long id) {
		this.newsId = id;
	}
	
	public String getNewsName() {
		return newsName;
	}

	public void setNewsName(String newsName) {
		this.newsName = newsName;
	}

	public String getNewsDesc() {
		return newsDesc;
	}

	public void setNewsDesc(String newsDesc) {
		this.newsDesc = newsDesc;
	}
	
	public String getNewsPhoto() {
		return newsPhoto;
	}

	public void setNewsPhoto(String newsPhoto) {
		this.newsPhoto = newsPhoto;
	}
	
	public long getNewsSeen() {
		return newsSeen;
	}

	public void setNewsSeen(long newsSeen) {
		this.newsSeen = newsSeen;
	}
	
	public String getNewsShort() {
		return newsShort;
	}

	public void setNewsShort(String newsShort) {
		this.newsShort = newsShort;
	}
	
	public String getNewsData() {
		return newsData;
	}

	public void setNewsData(String newsData) {
		this.newsData = newsData;
	}
	
	public long getNewsOrder() {
		return newsOrder;
	}

	public void setNewsOrder(long newsOrder) {
		this.newsOrder = newsOrder;
	}
	
	public String getNewsUrl() {
		return newsUrl;
	}

	public void setNewsUrl(String newsUrl) {
		this.newsUrl = newsUrl;
	}
	
	public String getNewsPhone() {
		return newsPhone;
	}

	public void setNewsPhone(String newsPhone) {
		this.newsPhone = newsPhone;
	}

	public String getNewsType() {
		return newsType;
	}

	public void setNewsType(String newsType) {
		this.newsType = newsType;
	}
	
	
	  
	  @Override
	  public String toString() {
	    return newsName;
	  }

}
