package com.melvono.cook.aunt.domain;

import java.io.Serializable;

/**
 * 菜品图片
 */
public class DishPictureEntity implements Serializable {

	private static final long serialVersionUID = 1L;

}
