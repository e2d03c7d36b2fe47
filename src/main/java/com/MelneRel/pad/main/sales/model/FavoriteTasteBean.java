package com.MelneRel.pad.main.sales.model;

import com.MelneRel.pad.base.BaseModel;

/**
 * Favourites and tastes a goods can be ordered with.
 */
public class FavoriteTasteBean extends BaseModel {

    /**
     * Both nested types are empty and carry no fields to read.
     */
    public static class FavoritesBean extends BaseModel {
    }

    public static class TastesBean extends BaseModel {
    }
}
