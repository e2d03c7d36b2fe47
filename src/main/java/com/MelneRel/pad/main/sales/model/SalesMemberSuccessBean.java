package com.MelneRel.pad.main.sales.model;

import com.MelneRel.pad.base.BaseModel;

/**
 * Answer to adding a member at the till; no present caller reads it.
 */
public class SalesMemberSuccessBean extends BaseModel {
}
