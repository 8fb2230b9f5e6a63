package com.melvono.cook.aunt.domain;

import java.io.Serializable;

/**
 * 菜品规格
 */
public class FoodEntity implements Serializable {

	private static final long serialVersionUID = 1L;

}
