package com.melvono.cook.aunt.domain;

import java.io.Serializable;

/**
 * 阿姨图片
 */
public class CookPictureEntity implements Serializable {

	private static final long serialVersionUID = 1L;

}
