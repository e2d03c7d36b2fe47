package com.MelneRel.pad.main.sales.model;

import com.MelneRel.pad.base.BaseModel;

/**
 * Filter of the sales list; no present caller fills it.
 */
public class FilterCommonBean extends BaseModel {
}
