/*
 * Empty marker implementing the adapter's Type interface, carrying no data.
 */
package com.allania.star.search.model;

import com.quanoto.modules.brick.adapter.model.Type;

public class FooterViewType implements Type {
}
