/*
 * Pairs a favourite record's ID with the cook it points to. The cook stays null until setCook is
 * called.
 */
package com.melvono.cook.aunt.domain;

public class FavoriteEntity {

	private int collectionID; // 收藏ID

	private CookEntity cook;

	public int getCollectionID() {
		return collectionID;
	}

	public void setCollectionID(int collectionID) {
		this.collectionID = collectionID;
	}

	public CookEntity getCook() {
		return cook;
	}

	public void setCook(CookEntity cook) {
		this.cook = cook;
	}
	
	
	
	
}
