package com.MelneRel.pad.main.sales.model;

import com.MelneRel.pad.base.BaseModel;

/**
 * A batch discount; no present caller reads it.
 */
public class SalesDiscountBean extends BaseModel {
}
