/*
 * Home-list row with no fields of its own, serving as a flash-sale title marker type.
 */
package com.quanoto.modules.main.model.kula;

import java.io.Serializable;

public class HomeFlashSaleTitleModel extends HomeRowModel implements Serializable {

    private static final long serialVersionUID = 6275399058339016258L;
}
