package com.quanoto.modules.main.model.kula;

/**
 * The footer row at the end of the home list, drawn by HomeFooterHolder.
 */
public class HomeFooterRowModel extends HomeRowModel {

    private static final long serialVersionUID = 1L;
}
