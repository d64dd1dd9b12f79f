package com.galvovex.wuzhou.political.model;

import java.io.Serializable;

/**
 * PoliticalCatalogResponse, as the server's JSON sends it.
 */
public class PoliticalCatalogResponse implements Serializable {

    /** One entry of PoliticalCatalogResponse's ListBean list, as the server sends it. */
    public static class ListBean implements Serializable {
    }
}
