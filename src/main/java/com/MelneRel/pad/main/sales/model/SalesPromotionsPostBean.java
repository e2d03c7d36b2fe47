package com.MelneRel.pad.main.sales.model;

import com.MelneRel.pad.base.BaseModel;

/**
 * A promotion applied to a sale record; nothing in it is read.
 */
public class SalesPromotionsPostBean extends BaseModel {
}
