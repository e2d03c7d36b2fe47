package com.MelneRel.pad.main.sales.model;

import com.MelneRel.pad.base.BaseModel;

/**
 * Promotion result of a sale record; nothing in it is read.
 */
public class CalculatePromotionBean extends BaseModel {
}
