package com.quanoto.modules.statistics;

/**
 * A page that hands out its dot builder, with the page type its dots are sent for.
 */
public interface DotBuilderProvider {

    BaseDotBuilder getDotBuilder();

    String getStatisticPageType();
}
