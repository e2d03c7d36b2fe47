package com.MelneRel.pad.main.member.model;

import com.MelneRel.pad.base.BaseModel;

/**
 * A detail row of a rechargeModel; nothing in it is read.
 */
public class rechargeModels extends BaseModel {
}
